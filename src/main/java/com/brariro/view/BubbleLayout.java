package com.brariro.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Full-window overlay that lays its children out centred on one point (the badge burst). */
public class BubbleLayout extends FrameLayout {
	private int centerX;
	private int centerY;

	public BubbleLayout(Context context) {
		super(context);
	}

	/** Centres the children on this point, in window coordinates. */
	public void setPosition(int x, int y) {
		centerX = x;
		centerY = y;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			child.layout(centerX - w / 2, centerY - h / 2, centerX - w / 2 + w, centerY - h / 2 + h);
		}
	}
}
