// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share): no Weibo client is reached; a share request goes nowhere and no answer comes back.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class WeiboShareSDK {
	private WeiboShareSDK() {
	}

	public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return true;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				return false;
			}

			/** True only when the Weibo app is installed on this device. */
			@Override
			public boolean isWeiboAppSupportAPI() {
				try {
					context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
				return false;
			}
		};
	}
}
