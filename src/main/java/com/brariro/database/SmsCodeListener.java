/*
 * Receives the four-digit code that SmsReceiverManager finds in an incoming SMS.
 */
package com.brariro.database;

/**
 * 收到短信验证码的回调(主线程)
 */
public interface SmsCodeListener {
	void onTextResult(String text);
}
