// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi): no WeChat client is reached; requests go nowhere and no payment ever succeeds.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class WXAPIFactory {
	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			/** True only when the WeChat app is installed on this device. */
			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			/** No WeChat client to register with. */
			@Override
			public boolean registerApp(String appId) {
				return false;
			}

			/** Nothing is sent: no answer will come back. */
			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}

			/** Hands on an answer carried by the intent (WeChat's extras _wxapi_command_type, _wxapi_baseresp_errcode); only a test puts one there. */
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				final int type = intent.getIntExtra("_wxapi_command_type", 0);
				if (type == 0) {
					return false;
				}
				BaseResp resp = new BaseResp() {
					@Override
					public int getType() {
						return type;
					}
				};
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_COMM);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
