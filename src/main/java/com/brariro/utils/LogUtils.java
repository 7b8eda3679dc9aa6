package com.brariro.utils;

import android.util.Log;

/** Debug log under one tag. */
public class LogUtils {
	private static final String TAG = "brariro";

	public static void log(String message) {
		Log.d(TAG, String.valueOf(message));
	}
}
