/*
 * Turns the server's answer about a payment's state into a delayed message for the activity's
 * handler, which closes the dialogs and reacts on the main thread. A null result counts as server
 * busy (what 2). Code "1" posts 1024 to reach onPaySuccess, and "-5" posts 256 for the low-balance
 * dialog. Any other code only shows a failure toast here.
 */
package com.brariro.activity.employer;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils$ResultCallback;
import com.brariro.utils.ToastUtils;
import com.squareup.okhttp.Request;

/**
 * 获取支付状态的回调
 * 
 */
class EmployerReleaseTaskActivity$4 extends OkHttpClientUtils$ResultCallback {
	final EmployerReleaseTaskActivity activity;

	EmployerReleaseTaskActivity$4(EmployerReleaseTaskActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		// A network error posts what 1, which the handler shows as the connection toast.
		activity.handler.sendEmptyMessageDelayed(1, 150);
	}

	@Override
	public void onResponse(Object response) {
		GetOperationStateBean result = (GetOperationStateBean) response;
		handleOperationState(result);

	}

	//处理支付状态
	public void handleOperationState(GetOperationStateBean result) {
		if (result == null) {
			// 服务器忙
			activity.handler.sendEmptyMessageDelayed(2, 150);
		} else {

			if ("1".equals(result.code)) {
				// 支付成功
				activity.handler.sendEmptyMessageDelayed(1024, 250);

			} else if ("-5".equals(result.code)) {
				// 余额不足
				activity.handler.sendEmptyMessageDelayed(256, 150);
			} else {
				ToastUtils.showToast(activity, "支付失败");
			}
		}
	}
}
