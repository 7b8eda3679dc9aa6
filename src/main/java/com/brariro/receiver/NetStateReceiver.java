/*
 * Shows a toast when a connectivity broadcast finds no active network, or one that is not
 * connected; nothing is shown when the connection comes back.
 */
package com.brariro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brariro.utils.ToastUtils;

/**
 * 网络状态变化广播接收者,网络断开时提示
 */
public class NetStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so both cases count as
		// offline.
		if (networkInfo == null || !networkInfo.isConnected()) {
			ToastUtils.showToast(context, "网络连接不可用,请检查网络设置");
		}
	}
}
