/*
 * Divides its height evenly among the 27 letters and draws each one centred in its slot,
 * highlighting the chosen one. A touch maps its y position to a slot, and entering a new slot
 * reports the letter and shows it in the hint view. Release or cancel clears the choice, the
 * tinted background and the hint.
 */
package com.brariro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A-Z/# index bar. Touching or sliding over a letter reports it and shows it in the hint
 * TextView, which hides again on release.
 */
public class LetterSeekSideBar extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LetterIndexListener listener;
	private TextView hintView;
	/**
	 * -1 means no letter is chosen, so none is highlighted.
	 */
	private int chosen = -1;

	public LetterSeekSideBar(Context context) {
		this(context, null);
	}

	public LetterSeekSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextViewDialog(TextView hintView) {
		this.hintView = hintView;
	}

	public void setOnTouchingLetterChangedListener(LetterIndexListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float itemHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? 0xFF3F88D6 : 0xFF666666);
			paint.setFakeBoldText(i == chosen);
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			// The baseline sits three quarters of the way down each slot so the letter looks
			// vertically centred.
			canvas.drawText(LETTERS[i], x, itemHeight * i + itemHeight * 0.75f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With a 540 px height each slot is 20 px, so y 105 gives 105 / 540 * 27 = 5.25, truncated
		// to 5, the letter F.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(0);
			chosen = -1;
			if (hintView != null) {
				hintView.setVisibility(INVISIBLE);
			}
		} else {
			setBackgroundColor(0x22000000);
			// Reporting only on a slot change keeps a slow slide from firing the same letter
			// repeatedly; a finger above or below the bar gives an index out of range and is
			// ignored.
			if (index != chosen && index >= 0 && index < LETTERS.length) {
				chosen = index;
				if (listener != null) {
					listener.onLetterChanged(LETTERS[index]);
				}
				if (hintView != null) {
					hintView.setText(LETTERS[index]);
					hintView.setVisibility(VISIBLE);
				}
			}
		}
		invalidate();
		return true;
	}
}
