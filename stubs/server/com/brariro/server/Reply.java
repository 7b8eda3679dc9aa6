// Backend stand-in: a JSON reply under construction, {"code": …, …}, with the codes the app tests.
package com.brariro.server;

import java.util.LinkedHashMap;

public final class Reply extends LinkedHashMap<String, Object> {
	public static final String OK = "1";
	/** Operation-specific refusal (wrong password, already applied, nothing found); usually with "msg". */
	public static final String REFUSED = "-1";
	public static final String ALREADY_TODAY = "-2";
	public static final String NOT_LOGGED_IN = "-5";
	public static final String PROFILE_INCOMPLETE = "-6";
	public static final String NOT_CERTIFIED = "-7";

	public static Reply ok() {
		return code(OK);
	}

	public static Reply code(String code) {
		return new Reply().with("code", code);
	}

	public static Reply refused(String msg) {
		return code(REFUSED).with("msg", msg);
	}

	public Reply with(String key, Object value) {
		put(key, value);
		return this;
	}
}
