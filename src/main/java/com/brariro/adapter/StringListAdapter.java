/*
 * BaseListAdapter for strings that creates a StringItemViewHolder for each new row, ignoring the
 * position.
 */
package com.brariro.adapter;

import com.brariro.adapter3.StringItemViewHolder;
import com.brariro.base.BaseItemHolder;

import java.util.ArrayList;

public class StringListAdapter extends BaseListAdapter<String> {

	public StringListAdapter(ArrayList<String> items) {
		super(items);
	}

	@Override
	protected BaseItemHolder<String> createViewHolder(int position) {
		return new StringItemViewHolder();
	}
}
