/*
 * Holds one horizontal LinearLayout inside the scroll view and fills it with one view per adapter
 * item. It registers itself as each item's click listener, so a tap is reported with the item's
 * index in that row.
 */
package com.brariro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** Horizontal row of an adapter's item views that reports taps with the item position. */
public class HorizontalScrollViewWithClickListener extends HorizontalScrollView implements View.OnClickListener {
	private final LinearLayout container;
	private ItemClickListener listener;

	public HorizontalScrollViewWithClickListener(Context context) {
		this(context, null);
	}

	public HorizontalScrollViewWithClickListener(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container);
	}

	/** Replaces the row with one view per adapter item. */
	public void setAdapter(Adapter adapter) {
		container.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as convertView makes the adapter build each item view afresh on every
			// call.
			View item = adapter.getView(i, null, container);
			item.setOnClickListener(this);
			container.addView(item);
		}
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// Items are added in adapter order, so the child index equals the adapter position.
			listener.onItemClick(v, container.indexOfChild(v));
		}
	}
}
