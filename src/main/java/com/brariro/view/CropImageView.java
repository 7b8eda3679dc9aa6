package com.brariro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a picture under a fixed centred crop frame; the picture is dragged with one finger and
 * scaled with two. getCropImage returns the framed part at the frame's pixel size.
 */
public class CropImageView extends View {
	private final Paint shadePaint = new Paint();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect frame = new Rect();
	private final ScaleGestureDetector scaleDetector;
	private Drawable drawable;
	private int cropWidth;
	private int cropHeight;
	/** Picture position (its centre relative to the view centre) and scale. */
	private float dx;
	private float dy;
	private float scale = 1f;
	private float lastX;
	private float lastY;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		shadePaint.setColor(0x99000000);
		framePaint.setColor(0xFFFFFFFF);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				scale = Math.max(0.2f, Math.min(scale * detector.getScaleFactor(), 5f));
				invalidate();
				return true;
			}
		});
	}

	/** Shows drawable (null clears it) under a cropWidth x cropHeight frame, centred and unscaled. */
	public void setImage(Drawable drawable, int cropWidth, int cropHeight) {
		this.drawable = drawable;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
		dx = 0;
		dy = 0;
		scale = 1f;
		invalidate();
	}

	/** The part of the picture inside the frame, cropWidth x cropHeight pixels; null without one. */
	public Bitmap getCropImage() {
		if (drawable == null) {
			return null;
		}
		updateFrame();
		Bitmap bitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(-frame.left, -frame.top);
		drawPicture(canvas);
		return bitmap;
	}

	private void updateFrame() {
		int left = (getWidth() - cropWidth) / 2;
		int top = (getHeight() - cropHeight) / 2;
		frame.set(left, top, left + cropWidth, top + cropHeight);
	}

	private void drawPicture(Canvas canvas) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		canvas.save();
		canvas.translate(getWidth() / 2f + dx, getHeight() / 2f + dy);
		canvas.scale(scale, scale);
		drawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
		drawable.draw(canvas);
		canvas.restore();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (drawable == null) {
			return;
		}
		drawPicture(canvas);
		updateFrame();
		canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
		canvas.drawRect(frame, framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
			// After a second finger lifts, the remaining one continues the drag.
			int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(index);
			lastY = event.getY(index);
		} else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
			dx += event.getX() - lastX;
			dy += event.getY() - lastY;
			lastX = event.getX();
			lastY = event.getY();
			invalidate();
		}
		return true;
	}
}
