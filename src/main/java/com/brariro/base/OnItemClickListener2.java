package com.brariro.base;

import android.view.View;

/** Click on a card row (BaseTaskAdapter). */
public interface OnItemClickListener2 {
	void onItemClick(View view, int position);
}
