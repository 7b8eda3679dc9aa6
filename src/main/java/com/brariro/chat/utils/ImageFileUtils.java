package com.brariro.chat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.brariro.utils.StorageUtils;

import java.io.IOException;

/** Where chat pictures live on the device, and decoding them scaled down and upright. */
public class ImageFileUtils {

	/** The local file of a picture downloaded from remoteUrl. */
	public static String getImagePath(String remoteUrl) {
		return StorageUtils.getStoragePath() + "chat/image/" + remoteUrl.substring(remoteUrl.lastIndexOf('/') + 1);
	}

	/** The local thumbnail file of the picture at path (a file path or URL). */
	public static String getThumbnailPath(String path) {
		return StorageUtils.getStoragePath() + "chat/image/th" + path.substring(path.lastIndexOf('/') + 1);
	}

	/** Decodes the picture at no less than about reqWidth x reqHeight, turned by its EXIF rotation; null when unreadable. */
	public static Bitmap decodeScaleImage(String imagePath, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		int degree = readPictureDegree(imagePath);
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		bitmap.recycle();
		return rotated;
	}

	/** The clockwise rotation (0, 90, 180 or 270) the picture's EXIF orientation asks for. */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}
}
