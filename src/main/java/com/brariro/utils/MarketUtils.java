/*
 * Finds the installed apps that can open a market details link, and opens an app's page in a
 * chosen one of them.
 */
package com.brariro.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;

/** App-store apps installed on the device, and opening this app's page in one of them. */
public class MarketUtils {
	public static ArrayList<String> getMarketPackageNames(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		ArrayList<String> names = new ArrayList<String>();
		// Adds one entry per matching activity, so a store with several handling activities
		// appears more than once.
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
			names.add(info.activityInfo.packageName);
		}
		return names;
	}

	public static void openMarketDetail(String appPackage, String marketPackage) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
		intent.setPackage(marketPackage);
		// Needed because the activity is started from the application context rather than from an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AndroidUtils.getAppContext().startActivity(intent);
	}
}
