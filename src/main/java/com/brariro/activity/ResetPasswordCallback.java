/*
 * Turns each reset-password outcome into a message code posted 150 ms later to
 * ResetPasswordNextActivity's handler: 2 for success, 8 for code "-1", 4 for any other code, 16
 * for a null body and 1 for a network error.
 */
package com.brariro.activity;

import com.brariro.net.GetResetPasswordStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

/**
 * 重置密码的网络回调
 * 
 */
class ResetPasswordCallback extends ResultCallback<GetResetPasswordStateBean> {

	final ResetPasswordNextActivity activity;

	ResetPasswordCallback(ResetPasswordNextActivity resetPasswordNextActivity) {
		activity = resetPasswordNextActivity;
	}

	public void onResetPasswordResult(GetResetPasswordStateBean bean) {
		if (bean == null) {
			// 服务器错误
			activity.handler.sendEmptyMessageDelayed(16, 150);
		} else {
			if ("1".equals(bean.code)) {
				// 成功
				activity.handler.sendEmptyMessageDelayed(2, 150);
			} else if ("-1".equals(bean.code)) {
				activity.handler.sendEmptyMessageDelayed(8, 150);

			} else {
				activity.handler.sendEmptyMessageDelayed(4, 150);
			}
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		// Network failure uses code 1, apart from the null-response code 16, so the handler can
		// tell the two cases apart.
		activity.handler.sendEmptyMessageDelayed(1, 150);
	}

	@Override
	public void onResponse(GetResetPasswordStateBean response) {
		onResetPasswordResult(response);

	}



}
