/*
 * Checks the processes reported by ActivityManager for one whose name equals the given package
 * name.
 */
package com.brariro.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Whether a process of the given package is running. */
public class AppStateUtils {
	public static boolean isAppRunning(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// Only an exact match counts, so a process named with a suffix such as
				// "pkg:remote" does not; a null list gives false.
				if (process.processName.equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}
}
