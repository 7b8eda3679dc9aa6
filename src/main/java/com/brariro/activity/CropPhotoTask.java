package com.brariro.activity;

import android.graphics.Bitmap;

import com.brariro.base.BaseApplication;
import com.brariro.utils.StorageUtils;

import java.io.File;

/**
 * Saves the framed part of the picture and hands the file to BaseApplication, then closes the crop
 * screen; the picker closes itself on resume and PersonalityInfomationActivity uploads the file.
 */
class CropPhotoTask implements Runnable {

	final CropSelectPhotoActivity activity;

	CropPhotoTask(CropSelectPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Bitmap bitmap = activity.cropView.getCropImage();
		File file = StorageUtils.saveBitmap(bitmap, "head_picture");
		BaseApplication.getInstance().setHeadPictureFile(file);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		});
	}
}
