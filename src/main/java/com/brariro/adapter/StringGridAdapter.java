/*
 * AbstractDataAdapter for plain strings. Each new row gets a StringSimpleViewHolder; everything
 * else comes from the base class.
 */
package com.brariro.adapter;

import com.brariro.adapter3.StringSimpleViewHolder;
import com.brariro.base.BaseHolder;

import java.util.ArrayList;

public class StringGridAdapter extends AbstractDataAdapter<String> {

	public StringGridAdapter(ArrayList<String> items) {
		super(items);
	}

	@Override
	protected BaseHolder<String> createHolder(int position) {
		return new StringSimpleViewHolder();
	}
}
