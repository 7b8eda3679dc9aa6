package com.brariro.utils;

/** One form field of a request: key and text value. */
public class RequestParam {
	public final String key;
	public final String value;

	public RequestParam(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
