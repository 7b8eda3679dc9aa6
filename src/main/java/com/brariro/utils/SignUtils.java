package com.brariro.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Builds the Alipay order string (mobile.securitypay.pay) and signs it. Partner, seller and notify
 * URL are placeholders; RSA_PRIVATE is a key made for this build, to be replaced by the merchant's.
 */
public class SignUtils {
	private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	private static final String SELLER = "YOUR_ALIPAY_SELLER";
	private static final String NOTIFY_URL = "YOUR_ALIPAY_NOTIFY_URL";
	private static final String RSA_PRIVATE = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBANzLWKsFP4jjX5K10YhQxuQURRKVGAaoayNCyBbyQpEp8utt/cv66TK+EaYMsB+8zMmNdb7b8PaU7T2QHsIDNTzxUPiq1fGe1EWNzJEgfyDK8dtZiEiu1h499VUyMsJfTaZJQOJ3BsRn387P+rrPpscGO+9uQoHeIDksGQQmnqKDAgMBAAECgYAjXidr7cFJqjJrC9junxHdAyo1WdCpcF0JHu9yTYhAPJn/AHWBMUYdrLijArFLxDCBsLlFw3GL7js6e1WR+nWSa1eZnSquj9VBV9k/Nvjhsupv+YcCacO3PW51MUP87pIVzcs9hejHiX5w6jT9ZSJ0UfzRFvUzxEW8w1PzdOWiEQJBAPXV52QufCHYmMRur3t3ccqVfCukL/ZN6l0Nmef+2u2VT8+jD3rdzycfN07cqCTF1jZldj+5q08U3zlyCO8WAX0CQQDl7GNvz0/GiNbAbV1fL/PGE2/onKXxfmAJifpoEhnPrWdm0GqiqFAn4Sk3hikM6ZYirB0bdTblCkDOAfgfqHP/AkEA56cVUHXtSweLjS6v9axscfXC+GzTNUnemqkCanbhXhfhCUwifikd10O3Hn0XhO9YGBIsB4iyQObuIneuq30VEQJAS8d9fnx1bpnrLcDd5WGIluARIjl+9/kO7hXr0iElIK2mRtyqSLHwuTQcwZAWN4tFUGgpr8MSNKsMcNl1TfnXQQJBANpornStQl8jpACvT0v7TrwgnHKMfRybCQCmNdtBQa7O3H2ll3WePkkaOUf4TPEk0/6Xta07UwNhGncqy0iT3SE=";

	/** Recharge: a new trade number; the kind ("recharge") and the user go in body. */
	public static String getOrderInfo(String subject, String type, String userId, String amount) {
		String tradeNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
				+ new Random().nextInt(10000);
		return orderInfo(tradeNo, subject, type + "," + userId, amount);
	}

	/** Tip: the saved transfer's id is the trade number. */
	public static String buildOrderInfo(String subject, String transferId, String amount, String userIdFrom,
			String userIdTo) {
		return orderInfo(transferId, subject, "transfer," + userIdFrom + "," + userIdTo, amount);
	}

	/** Task guarantee: the task's id is the trade number. */
	public static String buildSignString(String subject, String taskId, String type, String userId, String amount) {
		return orderInfo(taskId, subject, type + "," + userId, amount);
	}

	private static String orderInfo(String tradeNo, String subject, String body, String amount) {
		return "partner=\"" + PARTNER + "\"&seller_id=\"" + SELLER + "\"&out_trade_no=\"" + tradeNo
				+ "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + amount
				+ "\"&notify_url=\"" + NOTIFY_URL + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
	}

	/** SHA1withRSA signature (Base64) of the order string. */
	public static String sign(String content) {
		return RsaSigner.sign(content, RSA_PRIVATE);
	}

	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/** The tail of the MD5-signed guarantee order: when it was made. */
	public static String timestampParam() {
		return "timestamp=\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + "\"";
	}
}
