/*
 * Delivers loaded photos to the photo-select grid, then scrolls the grid back to the first cell.
 * Inserting the camera entry changes the passed list itself.
 */
package com.brariro.activity;

import com.brariro.bean.PhotoBean;

import java.util.ArrayList;

/**
 * 加载图片数据回调接口
 *
 */
class PhotoSelectPhotoCallback implements PhotoListCallback {
	final PhotoSelectActivity activity;
	
	PhotoSelectPhotoCallback(PhotoSelectActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPhotoListLoaded(ArrayList<PhotoBean> dataList) {
		// Cell 0 of all photos is the camera (PhotoSelectActivity.onPhotoPicked)
		if (activity.showAllPhotos && !activity.chatSelectMode) {
			dataList.add(0, new PhotoBean("camera"));
		}
		activity.photoAdapter.setItems(dataList);
		activity.photoGrid.smoothScrollToPosition(0);
	}
}
