/*
 * Builds a centred tab button from the styled text and src attributes, placing the drawable above
 * the label; everything else comes from RedTipTextView.
 */
package com.brariro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.brariro.R;

/** Bottom tab item: an icon above its label (attrs src, text), with the red unread dot. */
public class ButtomMenuWithBadge extends RedTipTextView {

	public ButtomMenuWithBadge(Context context) {
		this(context, null);
	}

	public ButtomMenuWithBadge(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButtomMenuWithBadge);
		// Each attribute is applied only when present, so a missing one is skipped rather than set
		// to null.
		if (a.hasValue(R.styleable.ButtomMenuWithBadge_text)) {
			setText(a.getString(R.styleable.ButtomMenuWithBadge_text));
		}
		if (a.hasValue(R.styleable.ButtomMenuWithBadge_src)) {
			setTextTopIamge(a.getDrawable(R.styleable.ButtomMenuWithBadge_src));
		}
		a.recycle();
	}

	public void setTextTopIamge(Drawable drawable) {
		// Intrinsic bounds keep the icon at its own size; the null slots clear any left, right or
		// bottom drawable.
		setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
	}
}
