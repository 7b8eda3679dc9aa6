/*
 * Gives AbstractDataAdapter an ImageItemHolder for each new row; the base class handles storage,
 * recycling and binding.
 */
package com.brariro.adapter;

import com.brariro.adapter3.ImageItemHolder;
import com.brariro.base.BaseHolder;
import com.brariro.bean.AlbumBean;

import java.util.ArrayList;

/**
 * Adapter used to display AlbumBean objects
 */
public class GridItemAdapter extends AbstractDataAdapter<AlbumBean> {

	public GridItemAdapter(ArrayList<AlbumBean> items) {
		super(items);
	}

	@Override
	protected BaseHolder<AlbumBean> createHolder(int position) {
		return new ImageItemHolder();
	}
}
