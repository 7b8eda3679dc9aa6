/*
 * Takes the album list once loading finishes and hands it unchanged to the activity's album
 * adapter through setItems.
 */
package com.brariro.activity;

import com.brariro.bean.AlbumBean;

import java.util.ArrayList;

/**
 * Puts the loaded albums into the album panel.
 */
class MultiPhotoLoadListener implements AlbumListCallback {

	final MultiPhotoSelectActivity activity;

	MultiPhotoLoadListener(MultiPhotoSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAlbumListLoaded(ArrayList<AlbumBean> dataList) {
		activity.albumAdapter.setItems(dataList);
	}
}
