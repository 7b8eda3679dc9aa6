/*
 * OkHttp callback for the version check that posts codes to SetingActivity's logoutHandler. It
 * sends 2 when the server version equals userAccount and 4 when it differs. A failure code or
 * network error sends 1, and a null body sends 32.
 */
package com.brariro.activity;

import com.brariro.net.GetVersionCodeStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

/**
 * 版本更新的检查回调
 * 
 */
class VersionCheckCallback extends ResultCallback<GetVersionCodeStateBean> {
	// 依赖的activity
	final SetingActivity activity;

	VersionCheckCallback(SetingActivity setingActivity) {
		this.activity = setingActivity;
	}

	public void onVersionCodeResult(GetVersionCodeStateBean bean) {
		if (bean == null) {
			// 服务器错误
			activity.logoutHandler.sendEmptyMessageDelayed(32, 150);
		} else {
			// Both version results wait 1000 ms, keeping the version dialog up a further second
			// before the handler closes it.
			if ("1".equals(bean.code)) {
				// 成功
				if (activity.userAccount.equals(bean.version)) {
					// 是最新版本
					activity.logoutHandler.sendEmptyMessageDelayed(2, 1000);
				} else {
					// 不是最新版本
					activity.logoutHandler.sendEmptyMessageDelayed(4, 1000);
				}
			} else {
				activity.logoutHandler.sendEmptyMessageDelayed(1, 150);
			}
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		// A network error waits 3000 ms before the handler closes the dialog and shows its toast.
		activity.logoutHandler.sendEmptyMessageDelayed(1, 3000);
	}

	@Override
	public void onResponse(GetVersionCodeStateBean response) {
		onVersionCodeResult(response);
	}



}
