package com.brariro.activity;

import com.brariro.bean.PhotoBean;

import java.util.ArrayList;

/**
 * 图片列表回调接口
 *
 */
public interface PhotoListCallback {
	/**
	 * 加载图片列表数据完成
	 */
	public void onPhotoListLoaded(ArrayList<PhotoBean> dataList);
}
