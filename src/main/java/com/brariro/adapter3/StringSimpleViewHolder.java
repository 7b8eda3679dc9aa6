/*
 * Inflates item_service_price and writes the bound string into its text_view2 view. bindData
 * depends on createView having run first, because the TextView is only looked up there.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseHolder;
import com.brariro.utils.AndroidUtils;

/**
 * Plain text row on BaseHolder using item_service_price; StringItemViewHolder is the BaseItemHolder
 * version.
 */
public class StringSimpleViewHolder extends BaseHolder<String> {
	private TextView textView;

	@Override
	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.item_service_price, null);
		textView = (TextView) rootView.findViewById(R.id.text_view2);
		return rootView;
	}

	@Override
	public void bindData(String data) {
		textView.setText(data);
	}
}
