/*
 * Publishes the task once the user picks a payment method in confirmPopup. For any click the popup
 * closes and the notes and category are read; each of the three pay buttons records its
 * paymentType, requires a valid task time and calls publishTask with the same nine values, WeChat
 * also requiring the WeChat app. The chosen method is not an argument to publishTask and is kept
 * only on activity.paymentType.
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.ToastUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

class ReleaseTaskPaymentClickListener implements View.OnClickListener {
    
    private final StudentReleaseTaskActivity activity;
    
    ReleaseTaskPaymentClickListener(StudentReleaseTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmPopup.dismiss();
        //获取任务说明
        activity.pendingTaskInfo = activity.notesEdit.getText().toString().trim();
        activity.category = activity.categoryView.getText().toString().trim();
        switch (v.getId()) {
            case R.id.bt_pay_by_alipay:
                // paymentType is set before the time check, so it changes even when the check
                // fails and nothing is published.
                activity.paymentType = "payment_by_alipay";
                // taskTime comes from ReleaseTaskTimeSelectListener; the toast below says it must
                // be at least one hour after now.
                if (activity.isTaskTimeValid(activity.taskTime)) {
                    // reward and userId become strings by concatenation; durationHours, category
                    // and courseLink are the values set by the other release-page listeners.
                    activity.presenter.publishTask(
                            activity.reward + "", 
                            activity.taskTime, 
                            activity.durationHours, 
                            activity.pendingTaskInfo, 
                            activity.userId + "", 
                            activity.token,
                            activity.location,
                            activity.category,
                            activity.courseLink);
                } else {
                    ToastUtils.showToast(activity, "任务时间至少距离当前时间一个小时");
                }
                break;
            case R.id.bt_pay_by_wechat://微信支付
                activity.paymentType = "payment_by_wechat";
                if (activity.isTaskTimeValid(activity.taskTime)) {
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                    // The SDK's IWXAPI reports whether the WeChat app is installed; if not, a
                    // toast replaces publishing.
                    boolean installed = api.isWXAppInstalled();
                    if(installed) {//判断是否已安装微信
                        activity.presenter.publishTask(
                                activity.reward + "", 
                                activity.taskTime, 
                                activity.durationHours, 
                                activity.pendingTaskInfo, 
                                activity.userId + "", 
                                activity.token,
                                activity.location,
                                activity.category,
                                activity.courseLink);
                    } else {
                        ToastUtils.showToast(activity, "未安装微信");    
                    }
                } else {
                    ToastUtils.showToast(activity, "任务时间至少距离当前时间一个小时");
                }
                break;
            case R.id.bt_pay_by_account://账户余额支付
                activity.paymentType = "payment_by_account_balance";
                if (activity.isTaskTimeValid(activity.taskTime)) {
                    activity.presenter.publishTask(
                            activity.reward + "", 
                            activity.taskTime, 
                            activity.durationHours, 
                            activity.pendingTaskInfo, 
                            activity.userId + "", 
                            activity.token,
                            activity.location,
                            activity.category,
                            activity.courseLink);
                } else {
                    ToastUtils.showToast(activity, "任务时间至少距离当前时间一个小时");
                }
                break;
            // Other ids only close the popup and refresh the fields read above.
            default:
                break;
        }
    }
}
