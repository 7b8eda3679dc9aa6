package com.brariro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brariro.utils.LogUtils;

// 接收自定义消息广播并刷新消息
public class MainActivity$JPushCustomMessageReceiver extends BroadcastReceiver {
	/**
	 * Kept so each broadcast can refresh the activity's messages.
	 */
	private final MainActivity activity;

	public MainActivity$JPushCustomMessageReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	
	public void onReceive(Context context, Intent intent) {
		
		LogUtils.log("自定义广播收到消息");
		// Safe from any thread, since refreshMessages posts to the UI thread.
		activity.refreshMessages();
	}
}
