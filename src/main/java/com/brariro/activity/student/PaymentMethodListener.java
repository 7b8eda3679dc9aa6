/*
 * Starts payment for an invitation task from the activity's payment-method popup. Each click
 * closes the popup and copies the amount and course-name inputs into the activity. It then records
 * the chosen method in paymentMethod. If the service time passes isTimeValid, it calls
 * presenter.startPayment with the activity's fields; otherwise it shows a toast saying the task
 * time must be at least an hour from now. WeChat payment also requires the WeChat app to be
 * installed.
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.ToastUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

class PaymentMethodListener implements View.OnClickListener {
    final StudentInvitationTaskActivity activity;

    PaymentMethodListener(StudentInvitationTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.releasePopup.dismiss();

        // Both inputs are read on every click, before the button is identified, so the fields hold
        // the latest input even when the click starts no payment.
        this.activity.orderNumber = this.activity.amountInput.getText().toString().trim();

        this.activity.category = this.activity.courseNameView.getText().toString().trim();

        switch (v.getId()) {
            case R.id.bt_pay_by_wechat:
                this.activity.paymentMethod = "payment_by_wechat";
                // The WeChat SDK handle is created on each click and is used here only to check
                // whether the app is installed.
                IWXAPI wxApi = WXAPIFactory.createWXAPI(this.activity, "YOUR_WECHAT_APP_ID");
                boolean installFlag;
                if (wxApi.isWXAppInstalled()) {
                    installFlag = true;
                } else {
                    installFlag = false;
                }
                if (installFlag) {
                    boolean timeFlag;
                    // The time is checked after the install check, so a missing WeChat app is
                    // reported even when the time is also invalid.
                    if (this.activity.isTimeValid(this.activity.serviceTime)) {
                        timeFlag = true;
                    } else {
                        timeFlag = false;
                    }
                    if (timeFlag) {
                        // The argument list does not include the payment method; across the three
                        // buttons, the only difference is the paymentMethod field set just above.
                        this.activity.presenter.startPayment(String.valueOf(this.activity.totalPrice), this.activity.serviceTime, this.activity.duration, this.activity.orderNumber, String.valueOf(this.activity.userId), this.activity.token, this.activity.coordinates, this.activity.category, this.activity.courseLink, this.activity.teacherId);
                        return;
                    } else {
                        ToastUtils.showToast(this.activity, "任务时间至少距离当前时间一个小时");
                        return;
                    }
                }
                // Reached only when WeChat is not installed, because both time outcomes return
                // above.
                ToastUtils.showToast(this.activity, "未安装微信");
                return;
            case R.id.bt_pay_by_alipay:
                this.activity.paymentMethod = "payment_by_alipay";
                // Alipay and account balance skip the install check and go straight to the time
                // check.
                boolean timeFlag1 = this.activity.isTimeValid(this.activity.serviceTime);
                if (timeFlag1) {
                    this.activity.presenter.startPayment(String.valueOf(this.activity.totalPrice), this.activity.serviceTime, this.activity.duration, this.activity.orderNumber, String.valueOf(this.activity.userId), this.activity.token, this.activity.coordinates, this.activity.category, this.activity.courseLink, this.activity.teacherId);
                    return;
                } else {
                    ToastUtils.showToast(this.activity, "任务时间至少距离当前时间一个小时");
                    return;
                }
            case R.id.bt_pay_by_account:
                this.activity.paymentMethod = "payment_by_account_balance";
                boolean timeFlag2 = this.activity.isTimeValid(this.activity.serviceTime);
                if (timeFlag2) {
                    this.activity.presenter.startPayment(String.valueOf(this.activity.totalPrice), this.activity.serviceTime, this.activity.duration, this.activity.orderNumber, String.valueOf(this.activity.userId), this.activity.token, this.activity.coordinates, this.activity.category, this.activity.courseLink, this.activity.teacherId);
                    return;
                } else {
                    ToastUtils.showToast(this.activity, "任务时间至少距离当前时间一个小时");
                    return;
                }
            default:
                return;
        }
    }
}
