package com.brariro.view;

/** Zoom callbacks of a PullToZoomScrollView: the pull-down zoom starts and ends. */
public interface OnPanelSwitchListener {
	void onScrollStart();

	void onScrollEnd();
}
