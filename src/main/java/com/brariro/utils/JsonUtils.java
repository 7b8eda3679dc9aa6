package com.brariro.utils;

import com.google.gson.Gson;

/** Gson serialisation of beans. */
public class JsonUtils {
	public static String toJson(Object object) {
		return new Gson().toJson(object);
	}
}
