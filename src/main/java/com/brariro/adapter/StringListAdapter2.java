/*
 * Shows a list of String items through BaseListAdapter, binding each new row with an
 * AlbumImageHolder.
 */
package com.brariro.adapter;

import com.brariro.adapter3.AlbumImageHolder;
import com.brariro.base.BaseItemHolder;

import java.util.ArrayList;

/**
 * 一般List列表显示的Adapter
 * 
 * 
 */
public class StringListAdapter2 extends BaseListAdapter<String> {

	public StringListAdapter2(ArrayList<String> ar) {
		super(ar);
	}

	@Override
	protected BaseItemHolder<String> createViewHolder(int position) {
		// 可以不考虑重用的Holder异常, 因为 BaseListAdapter构造Holder前会先检测该项是否已有View, 有则不会重新创建
		return new AlbumImageHolder();
	}
}
