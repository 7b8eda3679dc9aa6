package com.brariro.base;

import android.view.View;

/** Long press on a card row (BaseTaskAdapter). */
public interface OnItemLongClickListener {
	void onItemLongClick(View view, int position);
}
