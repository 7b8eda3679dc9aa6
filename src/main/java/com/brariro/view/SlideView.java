/*
 * Horizontal row that slides its content left to reveal an action button, driven by events passed
 * in through handleTouchEvent. A drag moves the scroll position between 0 and buttonWidth; on
 * release the row animates to fully open or closed with the Scroller, which computeScroll steps.
 * The listener gets 1 on touch down, then 2 if the row ends open or 0 if closed.
 */
package com.brariro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.brariro.R;

/**
 * 可滑出删除或合并按钮的条目.
 */

public class SlideView extends LinearLayout{

	/**
	 * Given in dp and turned into pixels in init; at density 2.0, 90 becomes 180.
	 */
	private int buttonWidth = 90; // 操作Button width

	private Context context;
	private LinearLayout container;
	private Scroller scroller;
	private OnSlidingListener listener;

	private int lastX = 0;
	private int lastY = 0;

	public SlideView(Context context) {
		this(context, null);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void smoothScrollTo(int destX, int destY) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// Lasts three milliseconds per pixel, so closing from 180 takes 540 ms; destY is not used.
		scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	private void init() {
		context = getContext();
		scroller = new Scroller(context);
		setOrientation(LinearLayout.HORIZONTAL);
		View.inflate(context, R.layout.item_delete_merge, this);
		container = (LinearLayout) findViewById(R.id.ll_view_container);
		buttonWidth = Math.round(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, buttonWidth, getResources()
						.getDisplayMetrics()));
	}

	public void closeMenu() {
		if (getScrollX() != 0) {
			smoothScrollTo(0, 0);
		}
	}

	public void handleTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int scrollX = getScrollX();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// Stopping a running snap lets a new drag start from where the row is now.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = x;
			lastY = y;
			if (listener != null) {
				listener.onSlide(this, 1);
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			int dx = x - lastX;
			int dy = y - lastY;
			lastX = x;
			lastY = y;
			// Scroll only when the move is mostly horizontal
			if (Math.abs(dx) >= Math.abs(dy) * 2) {
				// Moving the finger left gives negative dx and raises the scroll, clamped to
				// 0..buttonWidth; horizontal means |dx| at least twice |dy|, so dx 10 scrolls with
				// dy 4 but not with dy 6.
				int newScrollX = scrollX - dx;
				if (dx != 0) {
					if (newScrollX < 0) {
						newScrollX = 0;
					} else if (newScrollX > buttonWidth) {
						newScrollX = buttonWidth;
					}
					scrollTo(newScrollX, 0);
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			lastX = 0;
			lastY = 0;
			int newScrollX = 0;
			// Opens only past three quarters of the width, using the scroll before this event:
			// with 180 px, 136 opens and 135 closes.
			if (scrollX - buttonWidth * 0.75 > 0) {
				newScrollX = buttonWidth;
			}

			smoothScrollTo(newScrollX, 0);

			if (listener != null) {
				listener.onSlide(this,
						newScrollX != 0 ? 2 : 0);
			}
			break;
		}
		}
	}

	@Override
	public void computeScroll() {
		// Each drawing pass applies the scroller's current position and asks for another frame
		// until the animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	public void setButtonText(CharSequence text) {
		((TextView) findViewById(R.id.tv_delete)).setText(text);
	}

	public void setContentView(View view) {
		container.addView(view);
	}

	public void setOnSlidingListener(OnSlidingListener listener) {
		this.listener = listener;
	}

}
