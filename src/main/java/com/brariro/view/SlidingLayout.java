/*
 * Uses ViewDragHelper to drag child 1 horizontally between 0 and minus the width of child 0,
 * keeping the position in frontLeft. Each position change recomputes the Status and reports it to
 * the listener, and onLayout reapplies frontLeft so a relayout does not snap the row shut. Release
 * and animated close both rely on computeScroll to advance the settle frame by frame. Both
 * getChildAt calls assume at least two children.
 */
package com.brariro.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Swipeable row: the first child is the action panel at the right edge, the second the front view
 * above it. Dragging the front view left opens the panel; release snaps open or closed.
 */
public class SlidingLayout extends FrameLayout {
	public enum Status {
		Open, Close, Swiping
	}

	private final ViewDragHelper dragHelper;
	private Status status = Status.Close;
	private SlidingLayoutListener listener;
	private int frontLeft;
	private float downX;
	private float downY;

	public SlidingLayout(Context context) {
		this(context, null);
	}

	public SlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, new DragCallback());
	}

	public View getFrontView() {
		// Child 1 is drawn after child 0, so it covers the panel.
		return getChildAt(1);
	}

	private int range() {
		// A panel 240 wide lets the front view move between -240 and 0.
		return getChildAt(0).getWidth();
	}

	public void setOnSlidingListener(SlidingLayoutListener listener) {
		this.listener = listener;
	}

	/** Closes the row, sliding if animate; notify reports the change to the listener. */
	public void close(boolean animate, boolean notify) {
		if (animate) {
			// The status changes through onViewPositionChanged during the slide, so notify plays
			// no part on this path.
			if (dragHelper.smoothSlideViewTo(getFrontView(), 0, 0)) {
				ViewCompat.postInvalidateOnAnimation(this);
			}
			return;
		}
		moveFront(0);
		if (notify) {
			updateStatus();
		} else {
			// Without notify the status is set directly and no callback runs.
			status = Status.Close;
		}
	}

	private void moveFront(int left) {
		frontLeft = left;
		View front = getFrontView();
		// offsetLeftAndRight takes a delta, so the current left is subtracted.
		front.offsetLeftAndRight(left - front.getLeft());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// FrameLayout places the front view at 0, so the drag offset is added back after each
		// layout.
		getFrontView().offsetLeftAndRight(frontLeft);
	}

	private void updateStatus() {
		Status previous = status;
		// Only exactly 0 or exactly -range counts as closed or open; every position between is
		// Swiping.
		status = frontLeft == 0 ? Status.Close : frontLeft == -range() ? Status.Open : Status.Swiping;
		if (listener == null) {
			return;
		}
		// onMoving runs on every update, even when the status is unchanged; onOpening fires only
		// when leaving Close, not when moving back from Open.
		listener.onMoving(this);
		if (previous == status) {
			return;
		}
		if (status == Status.Close) {
			listener.onClosed(this);
		} else if (status == Status.Open) {
			listener.onOpened(this);
		} else if (previous == Status.Close) {
			listener.onOpening(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A mostly horizontal move keeps the list from taking the gesture.
			if (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		// Every event goes to the helper, and returning true keeps the rest of the gesture coming
		// here.
		dragHelper.processTouchEvent(event);
		return true;
	}

	@Override
	public void computeScroll() {
		// Each call moves the settling view one step and requests another frame until the motion
		// ends.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private class DragCallback extends ViewDragHelper.Callback {
		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return child == getFrontView();
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			return range();
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// A left of -300 with a range of 240 is clamped to -240, and any positive left to 0.
			return Math.max(-range(), Math.min(left, 0));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			frontLeft = left;
			updateStatus();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// A leftward fling opens and a rightward one closes; with no velocity, more than half
			// decides, so -130 with a range of 240 opens because it is below -120.
			boolean open = xvel < 0 || (xvel == 0 && frontLeft < -range() / 2);
			dragHelper.settleCapturedViewAt(open ? -range() : 0, 0);
			ViewCompat.postInvalidateOnAnimation(SlidingLayout.this);
		}
	}
}
