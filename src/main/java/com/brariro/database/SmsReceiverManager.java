/*
 * A single shared receiver, registered at runtime for incoming SMS with one context and one
 * listener at a time. Each broadcast joins the message parts and passes the first standalone
 * four-digit run to the listener.
 */
package com.brariro.database;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听收到的短信, 取出其中的4位验证码交给当前注册的SmsCodeListener(同一时间只有一个)
 */
public class SmsReceiverManager extends BroadcastReceiver {
	private static SmsReceiverManager instance;
	/**
	 * The lookarounds reject runs that touch other digits, so "123456" matches nothing while "code
	 * 4821." gives 4821.
	 */
	private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");
	private Context context;
	private SmsCodeListener listener;

	public static synchronized SmsReceiverManager getInstance() {
		if (instance == null) {
			instance = new SmsReceiverManager();
		}
		return instance;
	}

	/** 替换之前注册的监听 */
	public void register(Context context, SmsCodeListener listener) {
		// Unregistering first keeps the same receiver from being registered twice and stops the
		// old listener from getting codes.
		unregister();
		this.context = context;
		this.listener = listener;
		context.registerReceiver(this, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
	}

	public void unregister() {
		if (context != null) {
			context.unregisterReceiver(this);
			context = null;
		}
		listener = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		StringBuilder body = new StringBuilder();
		// A long SMS arrives in several parts; joining them keeps a code split across parts
		// matchable.
		for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			body.append(message.getMessageBody());
		}
		Matcher matcher = CODE_PATTERN.matcher(body);
		if (listener != null && matcher.find()) {
			listener.onTextResult(matcher.group());
		}
	}
}
