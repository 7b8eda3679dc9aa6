/*
 * Collapses long text behind a toggle by measuring twice. setText and taps set the relayout flag,
 * and the next onMeasure first measures the text without a line limit to count its lines. Only if
 * the count exceeds maxCollapsedLines does it show the toggle and, while collapsed, remeasure with
 * the line cap. Taps flip the collapsed flag, relabel the toggle and fade the text in. Defaults
 * are 3 lines, 300 ms and a starting alpha of 0.7.
 */
package com.brariro.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brariro.R;

/**
 * Text collapsed to maxCollapsedLines lines, with an "expand"/"collapse" toggle below it when the
 * text is longer; toggling fades the text in from animAlphaStart over animDuration.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
	private final TextView textView;
	private final TextView toggleView;
	private final int maxCollapsedLines;
	private final int animDuration;
	private final float animAlphaStart;
	private final Drawable expandDrawable;
	private final Drawable collapseDrawable;
	private boolean collapsed = true;
	/** Set when the text or state changed, so the next measure recounts the lines. */
	private boolean relayout;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
		maxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 3);
		animDuration = a.getInt(R.styleable.ExpandableTextView_animDuration, 300);
		animAlphaStart = a.getFloat(R.styleable.ExpandableTextView_animAlphaStart, 0.7f);
		expandDrawable = a.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
		collapseDrawable = a.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);
		a.recycle();
		textView = new TextView(context);
		addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		toggleView = new TextView(context);
		toggleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		toggleView.setTextColor(0xFF3F88D6);
		toggleView.setOnClickListener(this);
		addView(toggleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		toggleView.setVisibility(GONE);
		updateToggle();
	}

	public void setText(CharSequence text) {
		collapsed = true;
		updateToggle();
		textView.setText(text);
		relayout = true;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without a pending change the current line cap and toggle visibility stay as they are, so
		// later measures take one pass.
		if (!relayout) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		relayout = false;
		// The cap is lifted first so the line count below reflects the whole text rather than the
		// earlier cap.
		textView.setMaxLines(Integer.MAX_VALUE);
		toggleView.setVisibility(GONE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Short text keeps the toggle hidden, and the single measure stands.
		if (textView.getLineCount() <= maxCollapsedLines) {
			return;
		}
		toggleView.setVisibility(VISIBLE);
		if (collapsed) {
			textView.setMaxLines(maxCollapsedLines);
		}
		// A second measure is needed because showing the toggle and capping the lines changed the
		// sizes found by the first.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onClick(View v) {
		// Only the flag flips here; the line cap itself is applied by the remeasure that
		// requestLayout causes.
		collapsed = !collapsed;
		updateToggle();
		relayout = true;
		requestLayout();
		ObjectAnimator.ofFloat(textView, "alpha", animAlphaStart, 1f).setDuration(animDuration).start();
	}

	private void updateToggle() {
		toggleView.setText(collapsed ? R.string.expandable_text_expand : R.string.expandable_text_collapse);
		toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				collapsed ? expandDrawable : collapseDrawable, null);
	}
}
