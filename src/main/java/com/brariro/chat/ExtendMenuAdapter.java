/*
 * Grid adapter for the chat extend menu, where each cell shows one item's icon and title. Cells
 * are inflated once and then reused. A tap sends the item's function id and the cell to that
 * item's listener.
 */
package com.brariro.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;

import java.util.List;

/** Cells of the extend menu: icon and title; a tap calls the item's listener with its function id. */
class ExtendMenuAdapter extends ArrayAdapter<ExtendMenuItem> {

	ExtendMenuAdapter(ChatExtendMenu menu, Context context, List<ExtendMenuItem> items) {
		super(context, 1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.item_extend_menu, null);
		}
		final ExtendMenuItem item = getItem(position);
		((ImageView) convertView.findViewById(R.id.iv_extend_menu_icon)).setImageResource(item.iconRes);
		((TextView) convertView.findViewById(R.id.tv_extend_menu_title)).setText(item.title);
		// The listener is set again on every call because a reused cell may now show a different
		// item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Items without a listener ignore taps.
				if (item.listener != null) {
					item.listener.onMenuItemClick(item.textRes, v);
				}
			}
		});
		return convertView;
	}
}
