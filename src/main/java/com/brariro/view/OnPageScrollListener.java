package com.brariro.view;

/** Scroll position callback of a PullToZoomScrollView. */
public interface OnPageScrollListener {
	void onScrollChanged(int l, int t, int oldl, int oldt);
}
