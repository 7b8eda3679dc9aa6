/*
 * Converts the result of the cancel-signup request into message codes for the activity's handler.
 * An error posts 1 and a null body posts 2. Code "1" posts 4, "-1" posts 32, "-5" posts 16, and
 * anything else posts 8.
 */
package com.brariro.activity.teacher;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

//取消报名结果回调
class ApplySuccessOperationCallback extends OkHttpClientUtils.ResultCallback<GetOperationStateBean> {
    ApplySuccessOperationCallback(TeacherApplySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final Request request, final Exception e) {
        e.printStackTrace();
        this.activity.handler.sendEmptyMessageDelayed(1, 150);
    }

    @Override
    public void onResponse(final GetOperationStateBean response) {
        handleOperationResult(response);
    }

    public void handleOperationResult(final GetOperationStateBean bean) {
        if (bean == null) {
            this.activity.handler.sendEmptyMessageDelayed(2, 150);
        } else {
            // Codes are compared as strings, so a null code falls through to the last branch and
            // posts 8.
            if ("1".equals(bean.code)) {
                this.activity.handler.sendEmptyMessageDelayed(4, 150);
            } else if ("-1".equals(bean.code)) {
                this.activity.handler.sendEmptyMessageDelayed(32, 150);
            } else if ("-5".equals(bean.code)) {
                // This branch waits 50 ms instead of the 150 ms used by the other branches.
                this.activity.handler.sendEmptyMessageDelayed(16, 50);
            } else {
                this.activity.handler.sendEmptyMessageDelayed(8, 150);
            }
        }
    }

    final TeacherApplySuccessActivity activity;
}
