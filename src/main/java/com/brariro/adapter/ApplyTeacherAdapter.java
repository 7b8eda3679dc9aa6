/*
 * Grid adapter for ApplyTeacherInfo rows on BaseListAdapter. It sizes every cell as one of four
 * equal columns of the given view width and passes those layout params to each new
 * ApplyTeacherHolder.
 */
package com.brariro.adapter;

import android.widget.AbsListView;

import com.brariro.adapter3.ApplyTeacherHolder;
import com.brariro.base.BaseItemHolder;
import com.brariro.bean.ApplyTeacherInfo;
import com.brariro.utils.AndroidUtils;

import java.util.ArrayList;

public class ApplyTeacherAdapter extends BaseListAdapter<ApplyTeacherInfo> {

	private int itemSize;

	private int columnCount = 4;

	protected AbsListView.LayoutParams itemLayoutParams;

	public ApplyTeacherAdapter(ArrayList<ApplyTeacherInfo> items) {
		super(items);
	}

	public ApplyTeacherAdapter(ArrayList<ApplyTeacherInfo> items, int viewWidth) {
		this(items);
		setItemSize(viewWidth);
	}

	private void setItemSize(int viewWidth) {
		// Three 4.27dp gaps come off the width before it is split four ways. If the gap is 13px, a
		// width of 1080 gives (1080-39)/4 = 260. A height of -2 is WRAP_CONTENT.
		itemSize = (viewWidth - (AndroidUtils.dipToPx(4.27f) * (columnCount - 1))) / columnCount;
		itemLayoutParams = new AbsListView.LayoutParams(itemSize, -2);
	}

	@Override
	protected BaseItemHolder<ApplyTeacherInfo> createViewHolder(int position) {
		return new ApplyTeacherHolder(itemLayoutParams);
	}
}
