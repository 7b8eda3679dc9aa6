/*
 * List adapter for microlecture entries that supplies a MicrolectureHolder for each row through
 * createHolder.
 */
package com.brariro.adapter;

import com.brariro.adapter3.MicrolectureHolder;
import com.brariro.base.BaseHolder;
import com.brariro.bean.MicrolectureInfoBean;

import java.util.ArrayList;

public class MicrolectureAdapter2 extends AbstractDataAdapter<MicrolectureInfoBean>{
	
	public MicrolectureAdapter2(ArrayList<MicrolectureInfoBean> arrayList) {
		super(arrayList);
	}
	
	@Override
	protected BaseHolder<MicrolectureInfoBean> createHolder(int index) {
		return new MicrolectureHolder();
	}
}
