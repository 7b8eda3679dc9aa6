package com.brariro.activity;

import com.brariro.bean.PhotoBean;

import java.util.ArrayList;

/**
 * Shows a loaded photo list in the grid, with the photos already selected checked.
 */
class MultiPhotoDataListener implements PhotoListCallback {

	final MultiPhotoSelectActivity activity;

	MultiPhotoDataListener(MultiPhotoSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoListLoaded(ArrayList<PhotoBean> dataList) {
		for (PhotoBean photo : dataList) {
			photo.setCheckFlag(MultiPhotoSelectActivity.getPhotoIndex(activity, activity.selectedPhotos, photo.getOriginalPath()) != -1);
		}
		activity.photoAdapter.setItems(dataList);
	}
}
