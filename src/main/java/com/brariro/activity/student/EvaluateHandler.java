/*
 * Turns the evaluation activity's message codes into toasts, the rating popup, or the closing of
 * the screen. Every message first dismisses the loading popup.
 */
package com.brariro.activity.student;

import android.os.Handler;
import android.os.Message;

import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ToastUtils;

class EvaluateHandler extends Handler {

    final StudentEvaluateActivity activity;

    EvaluateHandler(StudentEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.loadingPopup.isShowing()) {
            activity.loadingPopup.dismiss();
        }
        // Codes 8 and 16 share one toast. Unknown codes do nothing beyond closing the loading
        // popup.
        switch (msg.what) {
            case 1:
                ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
                break;
            case 8:
            case 16:
                ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
                break;
            case 4:
                activity.showRatingPopup();
                break;
            case 2:
                ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "task_status_change_flag", true);
                // Code 2 first records task_status_change_flag in preferences. The waitingComment
                // field then chooses between a plain finish and finishWithReward.
                if (activity.waitingComment) {
                    activity.finish();
                } else {
                    activity.finishWithReward();
                }
                break;
            default:
                break;
        }
    }
}
