/*
 * Passes each loaded album list straight to the photo-select activity's folder adapter, replacing
 * its items with no filtering here.
 */
package com.brariro.activity;

import com.brariro.bean.AlbumBean;

import java.util.ArrayList;

/**
 * 加载相册数据回调接口
 *
 */
class PhotoSelectAlbumCallback implements AlbumListCallback {
	final PhotoSelectActivity activity;
	
	PhotoSelectAlbumCallback(PhotoSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAlbumListLoaded(ArrayList<AlbumBean> dataList) {
		activity.folderAdapter.setItems(dataList);
	}
}
