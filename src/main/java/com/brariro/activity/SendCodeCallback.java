/*
 * Reports the result of requesting a verification code in step three using centred toasts only.
 * The four cases are a network failure, a null response, code "1" meaning sent, and any other code
 * meaning failure.
 */
package com.brariro.activity;

import com.brariro.net.GetValidateCodeStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.ToastUtils;
import com.squareup.okhttp.Request;

class SendCodeCallback extends OkHttpClientUtils.ResultCallback<GetValidateCodeStateBean> {

	ChangeBindTelStepThreeActivity activity;

	SendCodeCallback(ChangeBindTelStepThreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		ToastUtils.showToastCentered(activity, "网络连接不可用,请稍后再试");
	}

	@Override
	public void onResponse(GetValidateCodeStateBean obj) {
		GetValidateCodeStateBean getValidateCodeStateBean = obj;
		handleSendResult(getValidateCodeStateBean);
	}

	/**
	 * No activity field is read or changed here. A null bean is reported as the system being busy,
	 * which is separate from the network error reported by onError.
	 */
	public void handleSendResult(GetValidateCodeStateBean getValidateCodeStateBean) {
		if (getValidateCodeStateBean == null) {
			ToastUtils.showToastCentered(activity, "系统繁忙,请稍后再试");
		} else if ("1".equals(getValidateCodeStateBean.code)) {
			ToastUtils.showToastCentered(activity, "验证码已发");
		} else {
			ToastUtils.showToastCentered(activity, "验证码发送失败,请稍后再试");
		}
	}

}
