/*
 * Static helpers that read and write single string, int, float and boolean values in one private
 * SharedPreferences store named by CONFIG_FILE_NAME2. Every method opens that store by the same
 * name with the passed Context, so a value written by a put method is read back by the matching
 * get method under the same key, and an absent key yields a fixed default.
 */
package com.brariro.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {
	private static final String CONFIG_FILE_NAME2 = "config.xml";

	public static void putString2(Context context, String name, String value) {
		SharedPreferences preferences = context.getSharedPreferences(CONFIG_FILE_NAME2, Context.MODE_PRIVATE);
		// commit() writes to disk on the calling thread before returning; its boolean success
		// result is dropped, so the caller never learns of a failed write.
		preferences.edit().putString(name, value).commit();
	}

	public static String getString2(Context context, String name) {
		SharedPreferences preferences = context.getSharedPreferences(CONFIG_FILE_NAME2, Context.MODE_PRIVATE);
		// Returns the empty string when the key is absent; a key holding a non-String value makes
		// SharedPreferences throw ClassCastException.
		return preferences.getString(name, "");
	}

	public static void putInt2(Context context, String key, int value)
	{
		SharedPreferences preferences = context.getSharedPreferences(CONFIG_FILE_NAME2, Context.MODE_PRIVATE);
		preferences.edit().putInt(key, value).commit();
	}

	public static int getInt2(Context context, String key)
	{
		SharedPreferences preferences = context.getSharedPreferences(CONFIG_FILE_NAME2, Context.MODE_PRIVATE);
		// An absent key yields 0, so a stored 0 and a missing key look the same to callers.
		return preferences.getInt(key, 0);
	}

	public static void putFloat2(Context context, String key, float value)
	{
		SharedPreferences preferences = context.getSharedPreferences(CONFIG_FILE_NAME2, Context.MODE_PRIVATE);
		preferences.edit().putFloat(key, value).commit();
	}

	public static float getFloat2(Context context, String key)
	{
		SharedPreferences preferences = context.getSharedPreferences(CONFIG_FILE_NAME2, Context.MODE_PRIVATE);
		return preferences.getFloat(key, 0);
	}

	public static void putBoolean2(Context context, String name, boolean value)
	{
		SharedPreferences preferences = context.getSharedPreferences(CONFIG_FILE_NAME2, Context.MODE_PRIVATE);
		preferences.edit().putBoolean(name, value).commit();
	}

	public static boolean getBoolean2(Context context, String name)
	{
		SharedPreferences preferences = context.getSharedPreferences(CONFIG_FILE_NAME2, Context.MODE_PRIVATE);
		// An absent key yields false.
		return preferences.getBoolean(name, false);
	}
}
