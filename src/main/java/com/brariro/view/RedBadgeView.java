package com.brariro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Full-window overlay of a red number badge being dragged off its place. While the finger stays
 * near the start point a shrinking dot stays there, joined to the badge; dragged farther, the link
 * breaks. Released beyond the range the badge disappears (onDisappear with the screen point),
 * otherwise it is released back (onRelease). It is fed the anchor's touch events, so it reads the
 * raw screen coordinates and lifts them by the status bar height into window space.
 */
public class RedBadgeView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final PointF start = new PointF();
	private final PointF current = new PointF();
	private final float radius;
	private final float maxDistance;
	private int statusBarHeight;
	private String number = "";
	private boolean broken;
	private OnRedBadgeDisappearListener listener;

	public RedBadgeView(Context context) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		radius = 10 * density;
		maxDistance = 80 * density;
		paint.setColor(0xFFFF3B30);
		textPaint.setColor(0xFFFFFFFF);
		textPaint.setTextSize(12 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setStatusBarHeight(int statusBarHeight) {
		this.statusBarHeight = statusBarHeight;
	}

	public void setNumber(int number) {
		this.number = number > 99 ? "99+" : String.valueOf(number);
	}

	/** Starts a drag at this raw screen point. */
	public void setTouchPoint(float rawX, float rawY) {
		start.set(rawX, rawY - statusBarHeight);
		current.set(start);
		broken = false;
		invalidate();
	}

	public void setOnRedBadgeDisappearListener(OnRedBadgeDisappearListener listener) {
		this.listener = listener;
	}

	private float distance() {
		return (float) Math.hypot(current.x - start.x, current.y - start.y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		current.set(event.getRawX(), event.getRawY() - statusBarHeight);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (distance() > maxDistance) {
				broken = true;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (listener != null) {
				if (distance() > maxDistance) {
					listener.onDisappear(new PointF(event.getRawX(), event.getRawY()));
				} else {
					listener.onRelease(true);
				}
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float distance = distance();
		if (!broken && distance <= maxDistance) {
			float startRadius = radius * (1 - 0.7f * distance / maxDistance);
			canvas.drawCircle(start.x, start.y, startRadius, paint);
			if (distance > 0) {
				// Two curves through the midpoint join the edges of both circles.
				float sin = (current.y - start.y) / distance;
				float cos = (current.x - start.x) / distance;
				float midX = (start.x + current.x) / 2;
				float midY = (start.y + current.y) / 2;
				path.reset();
				path.moveTo(start.x - startRadius * sin, start.y + startRadius * cos);
				path.quadTo(midX, midY, current.x - radius * sin, current.y + radius * cos);
				path.lineTo(current.x + radius * sin, current.y - radius * cos);
				path.quadTo(midX, midY, start.x + startRadius * sin, start.y - startRadius * cos);
				path.close();
				canvas.drawPath(path, paint);
			}
		}
		canvas.drawCircle(current.x, current.y, radius, paint);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		canvas.drawText(number, current.x, current.y - (fm.ascent + fm.descent) / 2, textPaint);
	}
}
