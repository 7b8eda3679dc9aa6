package com.brariro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brariro.utils.ToastUtils;

/**
 * 构造广播监听类，监听 SDK key 验证以及网络异常广播
 */
public class LocationActivity$BaiduSDKReceiver extends BroadcastReceiver {

	final LocationActivity activity;

	public LocationActivity$BaiduSDKReceiver(LocationActivity locationActivity) {
		this.activity = locationActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String s = intent.getAction();
		if (s.equals("permission check error")) {
			ToastUtils
					.showToast(activity, "");
		} else if (s
				.equals("network error")) {
			ToastUtils.showToast(activity, "");
		}
	}
}
