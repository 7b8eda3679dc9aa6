/*
 * Turns the codes from the bid-refusal callback into screen actions. Codes 1 and 4 show a network
 * toast, 2 shows a busy toast, 8 calls exitWithResult and 16 calls showRefuseDialog.
 */
package com.brariro.activity.teacher;

import android.os.Handler;
import android.os.Message;

import com.brariro.utils.ToastUtils;

class SuccessfulBidHandler extends Handler {
    SuccessfulBidHandler(TeacherSuccessfulBidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        final TeacherSuccessfulBidActivity activity = this.activity;
        switch (msg.what) {
            // Transport errors (1) and unrecognised server codes (4) share the same network
            // message.
            case 1:
            case 4:
                ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
                break;
            case 2:
                ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
                break;
            case 8:
                activity.exitWithResult();
                break;
            case 16:
                activity.showRefuseDialog();
                break;
        }
    }

    final TeacherSuccessfulBidActivity activity;
}
