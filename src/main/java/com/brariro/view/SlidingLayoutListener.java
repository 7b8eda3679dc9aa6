package com.brariro.view;

/** Swipe state changes of a SlidingLayout. */
public interface SlidingLayoutListener {
	void onOpening(SlidingLayout layout);

	void onMoving(SlidingLayout layout);

	void onOpened(SlidingLayout layout);

	void onClosed(SlidingLayout layout);
}
