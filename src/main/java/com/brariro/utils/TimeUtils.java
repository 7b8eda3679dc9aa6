/*
 * Reports the current clock time, today's and tomorrow's date, and the current hour and minute.
 * Each value is read from a fresh Calendar fixed to GMT+8, and the strings are formatted in that
 * same zone.
 */
package com.brariro.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** Current date and time in GMT+8, the zone the task time pickers use. */
public class TimeUtils {
	private static Calendar now() {
		return Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
	}

	private static String format(Calendar calendar, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		// Without this the formatter would use the device's default zone and could print a
		// different hour or date than the GMT+8 calendar holds.
		format.setTimeZone(calendar.getTimeZone());
		return format.format(calendar.getTime());
	}

	/** "HH:mm" */
	public static String getTimeString() {
		return format(now(), "HH:mm");
	}

	/** "yyyy-MM-dd" */
	public static String getDate() {
		return format(now(), "yyyy-MM-dd");
	}

	public static String getTomorrowDate() {
		Calendar calendar = now();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return format(calendar, "yyyy-MM-dd");
	}

	public static int getHour() {
		return now().get(Calendar.HOUR_OF_DAY);
	}

	public static int getMinute() {
		return now().get(Calendar.MINUTE);
	}
}
