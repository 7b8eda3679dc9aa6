package com.brariro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** GridView that measures to its full height, for use inside a scrolling parent. */
public class NestGridView extends GridView {

	public NestGridView(Context context) {
		super(context);
	}

	public NestGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
