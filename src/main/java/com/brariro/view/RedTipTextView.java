/*
 * Draws a red dot beside the text when tipVisibility equals VISIBLE; the attribute sets the
 * starting state, and setUnreadRedTipsFlag switches it and redraws.
 */
package com.brariro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brariro.R;

/** TextView with a small red dot at its top right (attr redTipsVisibility: 0 shown, 4/8 hidden). */
public class RedTipTextView extends TextView {
	private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int tipVisibility;

	public RedTipTextView(Context context) {
		this(context, null);
	}

	public RedTipTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RedTipTextView);
		// The attribute is read as a plain int and compared with VISIBLE, so only 0 shows the dot.
		tipVisibility = a.getInt(R.styleable.RedTipTextView_redTipsVisibility, INVISIBLE);
		a.recycle();
		tipPaint.setColor(0xFFFF3B30);
	}

	/** Shows or hides the red dot. */
	public void setUnreadRedTipsFlag(boolean show) {
		tipVisibility = show ? VISIBLE : INVISIBLE;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tipVisibility == VISIBLE) {
			float r = 4 * getResources().getDisplayMetrics().density;
			// The radius is 4dp; at density 2 that is 8 pixels, centred 32 pixels right of the
			// horizontal middle and 16 below the top padding.
			canvas.drawCircle(getWidth() / 2f + 4 * r, getPaddingTop() + 2 * r, r, tipPaint);
		}
	}
}
