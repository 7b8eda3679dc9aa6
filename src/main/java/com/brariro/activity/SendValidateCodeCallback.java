/*
 * OkHttp callback for sending a password-reset verification code. It reports the outcome only
 * through centered toasts on ResetPasswordNextActivity: sent, busy for a null body, or network
 * unavailable on error.
 */
package com.brariro.activity;

import com.brariro.net.GetValidateCodeStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.brariro.utils.ToastUtils;
import com.squareup.okhttp.Request;

/**
 * 发送验证码的回调,用于找回密码
 * 
 */
class SendValidateCodeCallback extends ResultCallback<GetValidateCodeStateBean> {
	// 依赖的activity
	final ResetPasswordNextActivity activity;

	SendValidateCodeCallback(ResetPasswordNextActivity resetPasswordNextActivity) {
		this.activity = resetPasswordNextActivity;
	}

	public void onValidateCodeResult(GetValidateCodeStateBean bean) {
		if (bean == null) {
			ToastUtils.showToastCentered(activity, "系统繁忙,请稍后再试");
		} else if ("1".equals(bean.code)) {
			// On a non-null bean, any code other than "1" shows no toast at all.
			ToastUtils.showToastCentered(activity, "验证码已发");
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		ToastUtils.showToastCentered(activity, "网络连接不可用,请稍后再试");
	}

	@Override
	public void onResponse(GetValidateCodeStateBean response) {
		onValidateCodeResult(response);
	}



}
