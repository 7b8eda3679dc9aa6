/*
 * Asks ConnectivityManager for the network of a given type and reports whether it is connected.
 */
package com.brariro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether Wi-Fi or mobile data is connected. */
public class NetworkUtils {
	public static boolean isWifiConnected(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_WIFI);
	}

	public static boolean isMobileConnected(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_MOBILE);
	}

	@SuppressWarnings("deprecation")
	private static boolean isConnected(Context context, int type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(type);
		// getNetworkInfo returns null when the device has no network of that type, and that counts
		// as not connected.
		return info != null && info.isConnected();
	}
}
