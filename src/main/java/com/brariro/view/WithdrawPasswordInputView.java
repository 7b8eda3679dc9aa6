/*
 * Replaces the normal drawing with a rounded border split into passwordLength equal boxes and one
 * filled circle per entered character, filling boxes from the left. onDraw never calls
 * super.onDraw, so no text or cursor is painted, while the field still holds and edits its text as
 * an EditText.
 */
package com.brariro.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import com.brariro.R;

/**
 * Password field drawn as passwordLength boxes in one rounded border, a dot in each box per entered
 * character; the text itself is never shown.
 */
public class WithdrawPasswordInputView extends EditText {
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private final float borderWidth;
	private final float borderRadius;
	private final int passwordLength;
	private final float passwordRadius;

	public WithdrawPasswordInputView(Context context) {
		this(context, null);
	}

	public WithdrawPasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = getResources();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WithdrawPasswordInputView);
		borderWidth = a.getDimension(R.styleable.WithdrawPasswordInputView_borderWidth,
				res.getDimension(R.dimen.default_withdraw_password_border_width));
		borderPaint.setColor(a.getColor(R.styleable.WithdrawPasswordInputView_borderColor,
				res.getColor(R.color.default_withdraw_password_border_color)));
		borderRadius = a.getDimension(R.styleable.WithdrawPasswordInputView_borderRadius,
				res.getDimension(R.dimen.default_withdraw_password_border_radius));
		passwordLength = a.getInt(R.styleable.WithdrawPasswordInputView_passwordLength, 6);
		passwordPaint.setColor(a.getColor(R.styleable.WithdrawPasswordInputView_passwordColor,
				res.getColor(R.color.default_withdraw_password_password_color)));
		passwordRadius = a.getDimension(R.styleable.WithdrawPasswordInputView_passwordRadius,
				res.getDimension(R.dimen.default_withdraw_password_password_radius));
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		setCursorVisible(false);
		// A transparent background leaves the drawn border as the only frame.
		setBackgroundColor(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Insetting by half the stroke keeps the rounded border inside the view.
		float inset = borderWidth / 2;
		rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawRoundRect(rect, borderRadius, borderRadius, borderPaint);
		// A width of 300 with 6 boxes gives boxes of 50, separators at 50 through 250 and dot
		// centres at 25, 75 and so on.
		float boxWidth = (float) getWidth() / passwordLength;
		for (int i = 1; i < passwordLength; i++) {
			// Separators span the full height, crossing the border's top and bottom strokes.
			canvas.drawLine(boxWidth * i, 0, boxWidth * i, getHeight(), borderPaint);
		}
		// Text longer than passwordLength still draws only passwordLength dots; nothing here
		// limits the input length.
		int count = Math.min(getText().length(), passwordLength);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(boxWidth * i + boxWidth / 2, getHeight() / 2f, passwordRadius, passwordPaint);
		}
	}
}
