// Stand-in for the EaseMob SDK: date helpers.
package com.easemob.util;

public class DateUtils {
	/** True when two message times are within 30 seconds of each other. */
	public static boolean isCloseEnough(long time1, long time2) {
		return Math.abs(time1 - time2) < 30000;
	}
}
