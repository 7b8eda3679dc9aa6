/*
 * Handles clicks in the payment popup. Each payment button checks the activity's taskTime with
 * isTaskTimeValid, then either starts account payment, requests a WeChat or Alipay payment, or
 * shows a toast instead. Every path, including an unknown view, ends by dismissing the popup.
 */
package com.brariro.activity.employer;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.ToastUtils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

class EmployerInvitationTaskActivity$7 implements View.OnClickListener {
  final EmployerInvitationTaskActivity activity;

  EmployerInvitationTaskActivity$7(EmployerInvitationTaskActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // Any view other than the three payment buttons only closes the popup, with no payment and
      // no toast.
      default:
        this.activity.payPopupWindow.dismiss();
        return;
      case R.id.bt_pay_by_account:
        if (this.activity.isTaskTimeValid(this.activity.taskTime)) {
          this.activity.payByAccount();
          this.activity.payPopupWindow.dismiss();
          return;
        } 
        ToastUtils.show(this.activity, "任务时间至少距离当前时间一个小时");
        this.activity.payPopupWindow.dismiss();
        return;
      case R.id.bt_pay_by_wechat:
        // The WeChat check runs before the time check, so a device without WeChat gets that toast
        // even when the task time is also invalid.
        if (!WXAPIFactory.createWXAPI(this.activity, "YOUR_WECHAT_APP_ID").isWXAppInstalled()) {
          ToastUtils.show(this.activity, "未安装微信");
          this.activity.payPopupWindow.dismiss();
          return;
        } 
        if (this.activity.isTaskTimeValid(this.activity.taskTime)) {
          this.activity.requestPayment("payment_by_wechat");
          this.activity.payPopupWindow.dismiss();
          return;
        } 
        ToastUtils.show(this.activity, "任务时间至少距离当前时间一个小时");
        this.activity.payPopupWindow.dismiss();
        return;
      // Alipay breaks out of the switch and falls through to the code below, which runs the same
      // time check as the other buttons.
      case R.id.bt_pay_by_alipay:
        break;
    } 
    if (this.activity.isTaskTimeValid(this.activity.taskTime)) {
      this.activity.requestPayment("payment_by_alipay");
      this.activity.payPopupWindow.dismiss();
      return;
    } 
    ToastUtils.show(this.activity, "任务时间至少距离当前时间一个小时");
    this.activity.payPopupWindow.dismiss();
  }
}
