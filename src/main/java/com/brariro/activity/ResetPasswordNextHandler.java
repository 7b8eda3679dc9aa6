/*
 * Handles reset results posted to the second reset screen. The loading dialog is dismissed for
 * every message; 2 opens login and finishes this screen, and 1, 4, 8 and 16 each show a centered
 * toast for network failure, reset failure, wrong code or a busy system.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

import com.brariro.utils.IntentUtils;
import com.brariro.utils.ToastUtils;

class ResetPasswordNextHandler extends Handler {
	
	final ResetPasswordNextActivity activity;
	ResetPasswordNextHandler(ResetPasswordNextActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		switch (msg.what) {
		case 1:
			ToastUtils.showToastCentered(activity, "网络连接不可用,请稍后再试");
			break;
		case 2:
			IntentUtils.startActivity(activity, LoginActivity.class);
			activity.finish();
			break;
		case 4:
			ToastUtils.showToastCentered(activity, "重置失败");
			break;
		case 8:
			ToastUtils.showToastCentered(activity, "验证码错误");
			break;
		case 16:
			ToastUtils.showToastCentered(activity, "系统繁忙,请稍后再试");
			break;
		}
	}
}
