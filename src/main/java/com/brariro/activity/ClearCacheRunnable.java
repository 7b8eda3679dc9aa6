/*
 * Runnable that closes the clear-cache dialog, clears the app cache, then shows the recomputed
 * cache size in SetingActivity's text view.
 */
package com.brariro.activity;

import com.brariro.utils.AndroidUtils;
import com.brariro.utils.CacheUtils;

/**
 * 清除缓存
 * 
 * 
 */
class ClearCacheRunnable implements Runnable {
	// 依赖的activity
	final SetingActivity activity;



	ClearCacheRunnable(SetingActivity setingActivity) {
		activity = setingActivity;
	}



	@Override
	public void run() {
		activity.clearCacheDialog.dismiss();
		// 清除缓存
		CacheUtils.clearCache(AndroidUtils.getAppContext());
		// 重新加载缓存的大小
		String cacheSize;
		try {
			// On failure the stack trace is printed and the label keeps its old text.
			cacheSize = CacheUtils.getTotalCacheSize(AndroidUtils.getAppContext());
			activity.cacheSizeText.setText(cacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
