package com.brariro.view;

import android.graphics.PointF;

/** End of a RedBadgeView drag: pulled off at a screen point, or released back in range. */
public interface OnRedBadgeDisappearListener {
	void onDisappear(PointF point);

	void onRelease(boolean isRestore);
}
