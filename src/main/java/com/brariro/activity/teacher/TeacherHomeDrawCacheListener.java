/*
 * Runs once, just before the head image is first drawn. It captures the image's drawing cache as a
 * bitmap, blurs it onto the overlay view, and posts message 0 to the home handler.
 */
package com.brariro.activity.teacher;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

class TeacherHomeDrawCacheListener implements ViewTreeObserver.OnPreDrawListener {
	
	final TeacherHomeActivity activity;
	
	TeacherHomeDrawCacheListener(TeacherHomeActivity teacherHomeActivity) {
		activity = teacherHomeActivity;
	}
	
	@Override
	public boolean onPreDraw() {
		// The listener removes itself first, so the capture and blur are not repeated before every
		// later frame.
		activity.headImage.getViewTreeObserver().removeOnPreDrawListener(this);
		activity.headImage.buildDrawingCache();
		Bitmap bmp = activity.headImage.getDrawingCache();
		activity.blurBackground(bmp, activity.overlayView);
		activity.handler.sendEmptyMessage(0);
		return true;
	}
}
