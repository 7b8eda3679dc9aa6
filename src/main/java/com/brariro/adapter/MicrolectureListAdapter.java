/*
 * AbstractDataAdapter for MicrolectureInfoBean items. Each new row gets a
 * MicrolectureTitleViewHolder, which the base class reuses through the view tag for recycled rows.
 */
package com.brariro.adapter;

import com.brariro.adapter3.MicrolectureTitleViewHolder;
import com.brariro.base.BaseHolder;
import com.brariro.bean.MicrolectureInfoBean;

import java.util.ArrayList;

public class MicrolectureListAdapter extends AbstractDataAdapter<MicrolectureInfoBean> {

	public MicrolectureListAdapter(ArrayList<MicrolectureInfoBean> items) {
		super(items);
	}

	@Override
	protected BaseHolder<MicrolectureInfoBean> createHolder(int position) {
		return new MicrolectureTitleViewHolder();
	}
}
