package com.brariro.utils;

import java.util.regex.Pattern;

/** Mainland China mobile number check: 11 digits starting with 13-19. */
public class InputValidator {
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isValidPhone(String phone) {
		return PHONE.matcher(phone).matches();
	}
}
