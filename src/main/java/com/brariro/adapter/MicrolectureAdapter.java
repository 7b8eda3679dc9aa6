/*
 * BaseListAdapter for MicrolectureInfoBean items whose only job is to create a
 * MicrolectureViewHolder for each new row; the position argument is ignored.
 */
package com.brariro.adapter;

import com.brariro.adapter3.MicrolectureViewHolder;
import com.brariro.base.BaseItemHolder;
import com.brariro.bean.MicrolectureInfoBean;

import java.util.ArrayList;

public class MicrolectureAdapter extends BaseListAdapter<MicrolectureInfoBean> {

	public MicrolectureAdapter(ArrayList<MicrolectureInfoBean> items) {
		super(items);
	}

	@Override
	protected BaseItemHolder<MicrolectureInfoBean> createViewHolder(int position) {
		return new MicrolectureViewHolder();
	}
}
