/*
 * Calendar helpers that give the day count of a 1-based month and a Chinese weekday label for a
 * formatted date string.
 */
package com.brariro.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils2 {
	
	public static int getDaysInMonth(int year,int month){
        // Gregorian rule: a year divisible by 4 is a leap year, except century years, which must
        // be divisible by 400.
        boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
        // Months 4, 6, 9 and 11 keep this 30, as does any value outside 1..12.
        int days = 30;

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                if (isLeapYear) {
                    days = 29;
                } else {
                    days = 28;
                }

        }

        return days;
    }
	
	/**
	 * 根据日期来判断是星期几
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getChineseWeekday(String sDate) {
		// Input must match this pattern of year, month and day with Chinese unit characters; if
		// parsing fails, the method returns just "周".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		String Week = "周";
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(sDate));
			// Appends one weekday character after "周", with Sunday written as "日".
			switch (c.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.MONDAY:
				Week += new StringBuilder().append("一").toString();
				break;
			case Calendar.TUESDAY:
				Week += new StringBuilder().append("二").toString();
				break;
			case Calendar.WEDNESDAY:
				Week += new StringBuilder().append("三").toString();
				break;
			case Calendar.THURSDAY:
				Week += new StringBuilder().append("四").toString();
				break;
			case Calendar.FRIDAY:
				Week += new StringBuilder().append("五").toString();
				break;
			case Calendar.SATURDAY:
				Week += new StringBuilder().append("六").toString();
				break;
			case Calendar.SUNDAY:
				Week += new StringBuilder().append("日").toString();
				break;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Week;
	}

}
