/*
 * Builds a single-text row from item_report_reason: bindData writes the given string into the
 * TextView that createView found.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseItemHolder;
import com.brariro.utils.AndroidUtils;

public class StringItemViewHolder extends BaseItemHolder<String> {
	private TextView textView;

	@Override
	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.item_report_reason, null);
		textView = (TextView) rootView.findViewById(R.id.text_view);
		return rootView;
	}

	@Override
	public void bindData(String data) {
		textView.setText(data);
	}
}
