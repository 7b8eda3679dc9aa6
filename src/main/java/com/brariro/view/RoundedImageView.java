/*
 * Clips the image to a path rebuilt on every draw from the view's size, an oval or a rounded
 * rectangle with per-corner radii, then strokes the same path as the border when its width is
 * positive. The rectangle is inset by half the border width so the stroke, centred on the path,
 * stays inside the view.
 */
package com.brariro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brariro.R;

/** ImageView clipped to a rounded rectangle (or an oval), with an optional border. */
public class RoundedImageView extends ImageView {
	/**
	 * Path.addRoundRect takes an x and a y radius for each corner in the order top-left,
	 * top-right, bottom-right, bottom-left; setCorner fills both slots with one value, giving
	 * circular corners.
	 */
	private final float[] radii = new float[8];
	private final Path path = new Path();
	private final RectF rect = new RectF();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float borderWidth;
	private final boolean oval;

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
		float r = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
		// Each corner falls back to the shared radius: a shared 8 with top-left 0 rounds all
		// corners but the top-left.
		setCorner(0, a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_left, r));
		setCorner(1, a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_right, r));
		setCorner(2, a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_right, r));
		setCorner(3, a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_left, r));
		borderWidth = a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0);
		borderPaint.setColor(a.getColor(R.styleable.RoundedImageView_riv_border_color, Color.BLACK));
		oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	private void setCorner(int corner, float radius) {
		radii[corner * 2] = radius;
		radii[corner * 2 + 1] = radius;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = borderWidth / 2f;
		rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
		path.reset();
		if (oval) {
			path.addOval(rect, Path.Direction.CW);
		} else {
			path.addRoundRect(rect, radii, Path.Direction.CW);
		}
		// Saving and restoring confines the clip to the image, so the border stroke is drawn in
		// full rather than clipped to its inner half.
		int save = canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
		if (borderWidth > 0) {
			canvas.drawPath(path, borderPaint);
		}
	}
}
