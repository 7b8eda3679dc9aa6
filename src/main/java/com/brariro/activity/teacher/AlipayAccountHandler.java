/*
 * Turns the result codes of the Alipay account request into screen actions on the owning activity.
 * Each message first closes the loading dialog if it is showing, then `what` picks the outcome.
 * Codes 1 and 2 show a network toast and 4 shows a busy toast. Code 8 opens the success screen
 * with the returned account details, and 16 reports a wrong login password. These are the codes
 * that AlipayAccountInfoCallback posts to the activity's handler.
 */
package com.brariro.activity.teacher;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brariro.net.GetSetingAlipayAccoutInfoStateBean;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.ToastUtils;

//AlipayAccount设置操作回调
class AlipayAccountHandler extends Handler {
    AlipayAccountHandler(TeacherSetingAlipayAccoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        final TeacherSetingAlipayAccoutActivity activity = this.activity;
        // The dialog is closed before the switch, so it also closes for a code that has no case.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        switch (msg.what) {
            case 1:
            case 2:
                ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
                break;
            case 4:
                ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
                break;
            case 8:
                // Only code 8 carries a bean in obj, so the cast is made only inside this case.
                final GetSetingAlipayAccoutInfoStateBean bean = (GetSetingAlipayAccoutInfoStateBean) msg.obj;
                // 参数 包括
                // 1.aliPayAccount
                // 2.aliPayName
                // 3.withdrawPassword
                final Bundle bundle = new Bundle();
                bundle.putString("aliPayAccount", bean.aliPayAccount);
                bundle.putString("aliPayName", bean.aliPayName);
                // The withdraw password comes from the activity field that AlipayInputWatcher
                // keeps current, not from the response.
                bundle.putString("withdrawPassword", activity.withdrawPassword);
                IntentUtils.startActivity(activity, TeacherSetingAlipayAccountSuccessActivity.class, bundle);
                activity.finish();
                break;
            case 16:
                ToastUtils.showToast(activity, "系统登陆密码错误");
                // Moves focus back to the password field so it can be retyped.
                activity.confirmPasswordEdit.requestFocus();
                break;
        }
    }

    final TeacherSetingAlipayAccoutActivity activity;

}
