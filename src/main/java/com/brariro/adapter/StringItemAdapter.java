/*
 * ViewHolderAdapter for strings. It supplies a fresh row view and a TextHolder that also receives
 * the base class's click listener; the list stays in the base class.
 */
package com.brariro.adapter;

import android.view.View;

import com.brariro.R;
import com.brariro.adapter3.TextHolder;
import com.brariro.base.BaseViewHolder;
import com.brariro.base.OnItemClickListener;
import com.brariro.base.ViewHolderAdapter;
import com.brariro.utils.AndroidUtils;

import java.util.List;

/**
 * Rows from item_area bound by TextHolder; the holder receives the click listener.
 */
public class StringItemAdapter extends ViewHolderAdapter<String> {

	public StringItemAdapter(List<String> data) {
		super(data);
	}

	@Override
	protected BaseViewHolder<String> createViewHolder(View itemView, OnItemClickListener listener) {
		return new TextHolder(itemView, listener);
	}

	@Override
	protected View createItemView() {
		// Inflated against the application context with no parent, so root layout attributes are
		// not applied.
		return View.inflate(AndroidUtils.getAppContext(), R.layout.item_area, null);
	}
}
