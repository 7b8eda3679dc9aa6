/*
 * init configures the global ImageLoader once, with the application context and the shared options
 * as its defaults; later calls find it initialised and do nothing.
 */
package com.brariro.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Sets up Universal Image Loader (once) and gives the shared display options. */
public class ImageOptionsUtils {
	private static DisplayImageOptions displayOptions;

	public static void init(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.defaultDisplayImageOptions(getDisplayOptions()).build();
			ImageLoader.getInstance().init(config);
		}
	}

	/** Memory and disk cached, EXIF rotation applied. */
	public static DisplayImageOptions getDisplayOptions() {
		if (displayOptions == null) {
			// Built once and then reused; RGB_565 stores two bytes per pixel with no alpha
			// channel, half the size of ARGB_8888.
			displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return displayOptions;
	}
}
