/*
 * Fills a list with microlecture entries through BaseListAdapter, which handles recycling and
 * binding; each new row gets a MicrolectureDescViewHolder.
 */
package com.brariro.adapter;

import com.brariro.adapter3.MicrolectureDescViewHolder;
import com.brariro.base.BaseItemHolder;
import com.brariro.bean.MicrolectureInfoBean;

import java.util.ArrayList;

/**
 * 微课列表的Adapter
 * 
 * 
 */
public class MicrolectureListAdapter2 extends BaseListAdapter<MicrolectureInfoBean>{
	
	public MicrolectureListAdapter2(ArrayList<MicrolectureInfoBean> items) {
		super(items);
	}
	
	@Override
	protected BaseItemHolder<MicrolectureInfoBean> createViewHolder(
			int position) {
		return new MicrolectureDescViewHolder();
	}

}
