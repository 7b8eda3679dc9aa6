package com.brariro.view;

import android.view.View;

/** Slide state of a SlideView: 0 closed, 1 touched, 2 opened. */
public interface OnSlidingListener {
	void onSlide(View view, int status);
}
