package com.brariro.view;

import android.view.View;

/** Item tap in a HorizontalScrollViewWithClickListener. */
public interface ItemClickListener {
	void onItemClick(View view, int position);
}
