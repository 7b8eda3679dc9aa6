package com.brariro.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Password digest sent instead of the plain password: lower-case hex MD5 of its UTF-8 bytes. */
public class EncryptUtils {
	public static String encrypt(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
