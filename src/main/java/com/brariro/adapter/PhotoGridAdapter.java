/*
 * Photo grid adapter on AbstractDataAdapter. Each cell is a square sized to fit four columns of
 * the given width. Every new PhotoSelectViewHolder receives that size, a PhotoCheckListener and a
 * selectable flag.
 */
package com.brariro.adapter;

import android.widget.AbsListView;

import com.brariro.adapter3.PhotoCheckListener;
import com.brariro.adapter3.PhotoSelectViewHolder;
import com.brariro.base.BaseHolder;
import com.brariro.bean.PhotoBean;
import com.brariro.utils.AndroidUtils;

import java.util.ArrayList;

public class PhotoGridAdapter extends AbstractDataAdapter<PhotoBean> {

	private int itemSize;

	private int columnCount = 4;

	protected AbsListView.LayoutParams itemLayoutParams;

	/**
	 * Passed unchanged to each holder; it stays null when the one-argument constructor is used.
	 */
	private PhotoCheckListener itemFactory;

	private boolean selectable;

	public PhotoGridAdapter(ArrayList<PhotoBean> items) {
		super(items);
	}

	public PhotoGridAdapter(ArrayList<PhotoBean> items, int viewWidth, PhotoCheckListener factory, boolean selectable) {
		this(items);
		setItemSize(viewWidth);
		itemFactory = factory;
		this.selectable = selectable;
	}

	private void setItemSize(int viewWidth) {
		// Three 2dp gaps come off the width before it is split four ways. If 2dp is 6px, a width
		// of 1080 gives (1080-18)/4 = 265, so each cell is 265x265.
		itemSize = (viewWidth - (AndroidUtils.dipToPx(2.0F) * (columnCount - 1))) / columnCount;
		itemLayoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
	}

	@Override
	protected BaseHolder<PhotoBean> createHolder(int position) {
		return new PhotoSelectViewHolder(itemLayoutParams, itemFactory, selectable);
	}
}
