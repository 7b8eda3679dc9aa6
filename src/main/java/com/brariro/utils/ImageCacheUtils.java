package com.brariro.utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

/** Looks up an image URL in the image loader's disk cache. */
public class ImageCacheUtils {
	/** The cached file's path, or null when the image is not cached (or the loader not set up). */
	public static String getCachedPath(String url) {
		if (!ImageLoader.getInstance().isInited()) {
			return null;
		}
		File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
		return file == null ? null : file.getAbsolutePath();
	}
}
