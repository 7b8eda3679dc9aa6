/*
 * Reports the result of requesting a verification code as centered toasts. A network error shows
 * the network message, a null reply shows the busy message, and code "1" shows that the code was
 * sent.
 */
package com.brariro.activity;

import com.brariro.net.GetValidateCodeStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.ToastUtils;
import com.squareup.okhttp.Request;

class ValidateCodeCallback extends OkHttpClientUtils.ResultCallback<GetValidateCodeStateBean> {
  final ChangeBindTelStepOneActivity activity;

  ValidateCodeCallback(ChangeBindTelStepOneActivity activity) {
    this.activity = activity;
  }

  public void onError(Request request, Exception e) {
    e.printStackTrace();
    ToastUtils.showToastCentered(activity, "网络连接不可用,请稍后再试");// 网络连接不可用,请稍后再试
  }

  public void onResponse(GetValidateCodeStateBean response) {
    handleCodeResult(response);
  }

  public void handleCodeResult(GetValidateCodeStateBean response) {
    if (response == null) {
      ToastUtils.showToastCentered(activity, "系统繁忙,请稍后再试");// 系统繁忙,请稍后再试
    } else if ("1".equals(response.code)) {
      ToastUtils.showToastCentered(activity, "验证码已发");
    }
  }
}
