/*
 * AbstractDataAdapter for PhotoBean items. Each new PhotoViewHolder gets square LinearLayout
 * params sized for four columns of the given width.
 */
package com.brariro.adapter;

import android.widget.LinearLayout;

import com.brariro.adapter3.PhotoViewHolder;
import com.brariro.base.BaseHolder;
import com.brariro.bean.PhotoBean;
import com.brariro.utils.AndroidUtils;

import java.util.ArrayList;

public class PhotoRowAdapter extends AbstractDataAdapter<PhotoBean> {

	private int itemSize;

	private int columnCount = 4;

	protected LinearLayout.LayoutParams itemLayoutParams;

	public PhotoRowAdapter(ArrayList<PhotoBean> items) {
		super(items);
	}

	public PhotoRowAdapter(ArrayList<PhotoBean> items, int viewWidth) {
		this(items);
		setItemSize(viewWidth);
	}

	private void setItemSize(int viewWidth) {
		// If 2dp is 4px, a width of 720 gives (720-12)/4 = 177, so each cell is 177x177. With the
		// one-argument constructor the params stay null.
		itemSize = (viewWidth - (AndroidUtils.dipToPx(2.0F) * (columnCount - 1))) / columnCount;
		itemLayoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
	}

	@Override
	protected BaseHolder<PhotoBean> createHolder(int position) {
		return new PhotoViewHolder(itemLayoutParams);
	}
}
