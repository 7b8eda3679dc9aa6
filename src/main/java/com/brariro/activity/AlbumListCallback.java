package com.brariro.activity;

import com.brariro.bean.AlbumBean;

import java.util.ArrayList;

/**
 * 专辑数据加载回调接口
 *
 */
public interface AlbumListCallback {
	/**
	 * 专辑数据加载完成
	 */
	public void onAlbumListLoaded(ArrayList<AlbumBean> dataList);
}
