/*
 * Reacts to result codes posted for TeacherApplySuccessActivity. It first closes the activity's
 * loading dialog, then uses msg.what to show the popup, show a toast, or finish the screen.
 */
package com.brariro.activity.teacher;

import android.os.Handler;
import android.os.Message;

import com.brariro.utils.ToastUtils;

class ApplySuccessHandler extends Handler {
    ApplySuccessHandler(TeacherApplySuccessActivity activity) {
        this.activity = activity;
    }

    final TeacherApplySuccessActivity activity;

    @Override
    public void handleMessage(Message msg) {
        // The dismiss runs before the switch, so every message closes the dialog, including codes
        // that match no case.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 16 :
                activity.showPopup();
                break;
            case 32 :
                // 已经取消过
                ToastUtils.showToast(activity, "亲,你已经取消过了");
                break;
            // If the screen was opened from the teacher's own page, it just finishes with the
            // click position. Otherwise alreadyApplied is cleared before finishWithAppliedFlag
            // runs, so that call sees the cancelled state.
            case 4 :
                if (activity.fromTeacherMe) {
                    activity.finishWithClickPosition();
                } else {
                    ToastUtils.showToast(activity, "报名已取消\n好!");
                    // 置为false
                    activity.alreadyApplied = false;
                    activity.finishWithAppliedFlag();
                }
                break;
            case 1 :
                ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
                break;
            case 2 :
                ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
                break;
            // Code 8 shows the same network toast as code 1.
            case 8 :
                ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
                break;
        }
    }
}
