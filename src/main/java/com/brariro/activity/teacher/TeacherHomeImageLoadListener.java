package com.brariro.activity.teacher;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Once the head picture has loaded, the backdrop blur waits for its next draw.
 */
class TeacherHomeImageLoadListener extends SimpleImageLoadingListener {
	final TeacherHomeActivity activity;

	TeacherHomeImageLoadListener(TeacherHomeActivity teacherHomeActivity) {
		activity = teacherHomeActivity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.addPreDrawListener();
	}
}
