/*
 * Shows String items, building a TextItemHolder for each row through createHolder.
 */
package com.brariro.adapter;

import com.brariro.adapter3.TextItemHolder;
import com.brariro.base.BaseHolder;

import java.util.ArrayList;

/**
 * 一般List列表显示的Adapter
 * 
 * 
 */
public class StringSimpleAdapter extends AbstractDataAdapter<String> {

	public StringSimpleAdapter(ArrayList<String> ar) {
		super(ar);
	}

	@Override
	protected BaseHolder<String> createHolder(int index) {
		return new TextItemHolder();
	}
}
