/*
 * Draws a list of strings as a vertical wheel whose height is split into itemNumber rows, with the
 * entry at index selected centred and shifted by offset pixels. Each move adds the finger's travel
 * to offset, and each time offset passes half a row the selected index steps to the neighbour and
 * offset is pulled back one row, so offset stays within half a row except at the list's ends.
 * Release animates offset back to zero and then hands the selected string to the listener. Until
 * setData is called the list is empty and only the two lines are drawn.
 */
package com.brariro.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brariro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text entries, itemNumber rows high, the selected one in the middle between two
 * lines. Dragging moves the entries; on release it settles on the nearest one and reports it.
 */
public class PickerView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int normalTextColor;
	private final float normalTextSize;
	private final int selectedTextColor;
	private final float selectedTextSize;
	private final int itemNumber;
	private final int lineColor;
	private final float lineWidth;
	private List<String> data = new ArrayList<String>();
	private int selected;
	/** Drag offset of the selected entry from the middle, in pixels. */
	private float offset;
	private float lastY;
	private OnPickerSelectListener listener;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().scaledDensity;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PickerView);
		normalTextColor = a.getColor(R.styleable.PickerView_normalTextColor, 0xFF999999);
		normalTextSize = a.getDimension(R.styleable.PickerView_normalTextSize, 14 * density);
		selectedTextColor = a.getColor(R.styleable.PickerView_selectedTextColor, 0xFF333333);
		selectedTextSize = a.getDimension(R.styleable.PickerView_selectedTextSize, 18 * density);
		itemNumber = a.getInt(R.styleable.PickerView_itemNumber, 5);
		lineColor = a.getColor(R.styleable.PickerView_lineColor, 0xFFDDDDDD);
		lineWidth = a.getDimension(R.styleable.PickerView_lineWidth, density);
		a.recycle();
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** Shows the entries with the one at selectedIndex in the middle. */
	public void setData(List<String> data, int selectedIndex) {
		this.data = data;
		// Clamps the index into the list: index 9 on 5 entries gives 4, and on an empty list
		// size() - 1 is -1, so selected becomes 0.
		selected = Math.max(0, Math.min(selectedIndex, data.size() - 1));
		offset = 0;
		invalidate();
	}

	public void setOnSelectListener(OnPickerSelectListener listener) {
		this.listener = listener;
	}

	private float itemHeight() {
		// The view height is cut into itemNumber equal rows: a height of 500 with the default 5
		// rows gives rows of 100 pixels.
		return (float) getHeight() / itemNumber;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float itemHeight = itemHeight();
		float middle = getHeight() / 2f;
		for (int i = 0; i < data.size(); i++) {
			// Entry i sits (i - selected) rows from the middle plus the drag offset; with selected
			// 2, rows of 100, middle 250 and offset 30, entry 3 lands at 380.
			float y = middle + (i - selected) * itemHeight + offset;
			// Entries lying more than a row outside the view are skipped.
			if (y < -itemHeight || y > getHeight() + itemHeight) {
				continue;
			}
			// The style goes to whichever entry lies within half a row of the middle, so during a
			// drag it switches as an entry crosses into the centre band.
			boolean current = Math.abs(y - middle) < itemHeight / 2;
			paint.setColor(current ? selectedTextColor : normalTextColor);
			paint.setTextSize(current ? selectedTextSize : normalTextSize);
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Moving the baseline by half of ascent plus descent centres the text vertically on y.
			canvas.drawText(data.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
		}
		paint.setColor(lineColor);
		paint.setStrokeWidth(lineWidth);
		canvas.drawLine(0, middle - itemHeight / 2, getWidth(), middle - itemHeight / 2, paint);
		canvas.drawLine(0, middle + itemHeight / 2, getWidth(), middle + itemHeight / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops a scrolling parent from taking the drag away from the wheel.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			float itemHeight = itemHeight();
			// With rows of 100, an offset of 60 steps selected back by one and leaves -40; at the
			// first or last entry the loops stop, so offset can grow past half a row until settle
			// animates it back.
			while (offset > itemHeight / 2 && selected > 0) {
				selected--;
				offset -= itemHeight;
			}
			while (offset < -itemHeight / 2 && selected < data.size() - 1) {
				selected++;
				offset += itemHeight;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			settle();
			break;
		}
		return true;
	}

	private void settle() {
		ValueAnimator animator = ValueAnimator.ofFloat(offset, 0);
		animator.setDuration(150);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				offset = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The empty check matters because selected is 0 on an empty list, which get would
				// reject.
				if (listener != null && !data.isEmpty()) {
					listener.onSelect(data.get(selected));
				}
			}
		});
		animator.start();
	}
}
