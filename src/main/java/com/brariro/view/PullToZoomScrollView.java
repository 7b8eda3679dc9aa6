/*
 * Builds its only child in the constructor: a vertical LinearLayout holding a FrameLayout header,
 * into which the zoom layout is added first and the head layout over it, followed by the content
 * layout. A downward move at scroll position zero grows the zoom view's layout height by half the
 * finger travel; once the height would drop to the saved height or below, or the finger lifts,
 * zooming ends, and on lift a 200 ms animation returns the height to the saved value. The zoom
 * listener hears start and end, the scroll listener every scroll change.
 */
package com.brariro.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brariro.R;

/**
 * ScrollView built from three layouts (attrs scrollZoomView, scrollHeadView, scrollContentView):
 * a header holding the zoom view (head view on top of it) above the content view. Pulling down at
 * the top stretches the zoom view, which springs back on release; scrolling moves the zoom view at
 * half speed when parallax is on.
 */
public class PullToZoomScrollView extends ScrollView {
	private View zoomView;
	private View contentView;
	private boolean parallax = true;
	private boolean enableZoom = true;
	private boolean zooming;
	private int zoomHeight;
	private float lastY = -1;
	private OnPanelSwitchListener zoomListener;
	private OnPageScrollListener scrollListener;
	private ValueAnimator springAnimator;

	public PullToZoomScrollView(Context context) {
		this(context, null);
	}

	public PullToZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With over-scroll effects off, pulling at the top only stretches the zoom view.
		setOverScrollMode(OVER_SCROLL_NEVER);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		FrameLayout header = new FrameLayout(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomScrollView);
		// A missing attribute gives resource id 0, which leaves zoomView null and so turns both
		// zooming and parallax off.
		zoomView = inflate(inflater, a.getResourceId(R.styleable.PullToZoomScrollView_scrollZoomView, 0), header);
		inflate(inflater, a.getResourceId(R.styleable.PullToZoomScrollView_scrollHeadView, 0), header);
		root.addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentView = inflate(inflater, a.getResourceId(R.styleable.PullToZoomScrollView_scrollContentView, 0), root);
		a.recycle();
		addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private static View inflate(LayoutInflater inflater, int layout, ViewGroup parent) {
		if (layout == 0) {
			return null;
		}
		// Inflating against the parent without attaching gives the view the parent's layout params
		// before it is added.
		View view = inflater.inflate(layout, parent, false);
		parent.addView(view);
		return view;
	}

	public View getZoomView() {
		return zoomView;
	}

	public View getContentView() {
		return contentView;
	}

	public void setParallax(boolean parallax) {
		this.parallax = parallax;
	}

	public void setEnableZoom(boolean enableZoom) {
		this.enableZoom = enableZoom;
	}

	public void setOnScrollViewZoomListener(OnPanelSwitchListener listener) {
		zoomListener = listener;
	}

	public void setOnScrollViewChangeListener(OnPageScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// lastY is taken on each down here because onTouchEvent may not receive the down when
			// a child handles it.
			lastY = ev.getY();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (enableZoom && zoomView != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// Finger travel is halved, so a 40-pixel pull grows the zoom view by 20; the int
				// cast drops fractions.
				int step = (int) ((ev.getY() - lastY) / 2);
				lastY = ev.getY();
				// Zooming begins only at the very top with a downward step, and continues on
				// upward steps so pushing back up shrinks the view.
				if (getScrollY() == 0 && (step > 0 || zooming)) {
					if (!zooming) {
						zooming = true;
						// Cancelling a running spring-back keeps zoomHeight from the earlier pull
						// and resumes from the current animated height; otherwise the measured
						// height is saved and written as a fixed layout height, so adding step to
						// it works.
						if (springAnimator != null && springAnimator.isRunning()) {
							springAnimator.cancel();
						} else {
							zoomHeight = zoomView.getHeight();
							setZoomHeight(zoomHeight);
						}
						if (zoomListener != null) {
							zoomListener.onScrollStart();
						}
					}
					int height = zoomView.getLayoutParams().height + step;
					if (height > zoomHeight) {
						setZoomHeight(height);
						// Consuming the move keeps the ScrollView from scrolling while the header
						// stretches.
						return true;
					}
					// Once shrunk to the saved height, the exact height is restored and the event
					// falls through to super so normal scrolling resumes.
					setZoomHeight(zoomHeight);
					endZoom();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (zooming) {
					springBack();
					endZoom();
					return true;
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void setZoomHeight(int height) {
		ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
		lp.height = height;
		zoomView.setLayoutParams(lp);
	}

	private void endZoom() {
		zooming = false;
		if (zoomListener != null) {
			zoomListener.onScrollEnd();
		}
	}

	private void springBack() {
		ValueAnimator animator = ValueAnimator.ofInt(zoomView.getLayoutParams().height, zoomHeight);
		// Kept so that a new pull during the animation can cancel it.
		springAnimator = animator;
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setZoomHeight((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (parallax && zoomView != null) {
			// Shifting the zoom view down by half the scroll makes it move up at half speed: a
			// scroll of 200 gives a translation of 100.
			zoomView.setTranslationY(t / 2f);
		}
		if (scrollListener != null) {
			scrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
