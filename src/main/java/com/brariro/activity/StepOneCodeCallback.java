/*
 * Checks the verification code result for step one of changing the bound phone. Code "1" opens
 * step two, a null bean shows a centred busy toast, and any other code reports an incorrect code.
 * Network errors show a plain toast.
 */
package com.brariro.activity;

import com.brariro.net.GetValidateCodeStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.ToastUtils;
import com.squareup.okhttp.Request;

class StepOneCodeCallback extends OkHttpClientUtils.ResultCallback<GetValidateCodeStateBean> {

	ChangeBindTelStepOneActivity activity;

	StepOneCodeCallback(ChangeBindTelStepOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
	}

	@Override
	public void onResponse(GetValidateCodeStateBean obj) {
		GetValidateCodeStateBean getRegisterVerifyStateBean = obj;
		handleVerifyResult(getRegisterVerifyStateBean);
	}

	public void handleVerifyResult(GetValidateCodeStateBean getRegisterVerifyStateBean) {
		if (getRegisterVerifyStateBean == null) {
			ToastUtils.showToastCentered(activity, "系统繁忙,请稍后再试");
		} else if ("1".equals(getRegisterVerifyStateBean.code)) {
			// 进入下一界面
			IntentUtils.startActivity(activity, ChangeBindTelStepTwoActivity.class);
			// Finishing right after starting step two removes step one from the back stack, so
			// pressing back from step two does not return here.
			activity.finish();
		} else {
			ToastUtils.showToast(activity, "验证码不正确");
		}
	}

}
