/*
 * Pulls the status text out of the raw payment result once, in the constructor, and keeps it for
 * reading.
 */
package com.brariro.pay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads resultStatus out of the Alipay SDK's answer "resultStatus={9000};memo={…};result={…}". */
public class AlipayResultParser {
	/**
	 * Captures up to the first closing brace, so the group never holds "}"; empty braces give "".
	 */
	private static final Pattern STATUS = Pattern.compile("resultStatus=\\{([^}]*)\\}");
	private final String resultStatus;

	public AlipayResultParser(String rawResult) {
		Matcher m = STATUS.matcher(rawResult);
		// With no match the status stays null, which callers must expect.
		resultStatus = m.find() ? m.group(1) : null;
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
