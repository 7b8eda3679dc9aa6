package com.brariro.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The app's storage folder (callers add "files", "voice/"...) and bitmap saving into it. */
public class StorageUtils {
	/** The app's external files folder, or its internal one when there is none; ends in "/". */
	public static String getStoragePath() {
		File dir = AndroidUtils.getAppContext().getExternalFilesDir(null);
		if (dir == null) {
			dir = AndroidUtils.getAppContext().getFilesDir();
		}
		return dir.getAbsolutePath() + "/";
	}

	/** Writes the bitmap as a JPEG named name + ".jpg" under files/ and returns the file, or null when it could not be written. */
	public static File saveBitmap(Bitmap bitmap, String name) {
		File dir = new File(getStoragePath() + "files");
		dir.mkdirs();
		File file = new File(dir, name + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
			return null;
		}
		return file;
	}
}
