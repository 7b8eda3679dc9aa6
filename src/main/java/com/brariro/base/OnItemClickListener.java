package com.brariro.base;

import android.view.View;

/** Click on a RecyclerView row. */
public interface OnItemClickListener {
	void onItemClick(View view, int position);
}
