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
		activity.photoAdapter.setItems(dataList);
		// Scrolls back to the top so a newly loaded list starts at its first photo.
		activity.photoGrid.smoothScrollToPosition(0);
	}
}
