/*
 * Maps the result of submitting a comment to messages on the evaluation activity's handler, each
 * delayed by 150 ms. A null result posts 1, code "1" posts 2, code "-5" posts 4, and any other
 * code posts 8. A failed request posts 16.
 */
package com.brariro.activity.student;

import com.brariro.net.GetCommentStateBean;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class EvaluateCommentCallback extends ResultCallback<GetCommentStateBean> {

    final StudentEvaluateActivity activity;

    EvaluateCommentCallback(StudentEvaluateActivity activity) {
        this.activity = activity;
    }

    public void handleCommentState(GetCommentStateBean response) {
        if (response == null) {
            activity.handler.sendEmptyMessageDelayed(1, 150);
        } else {
            String code = response.code;
            if ("1".equals(code)) {
                activity.handler.sendEmptyMessageDelayed(2, 150);
            } else if ("-5".equals(code)) {
                activity.handler.sendEmptyMessageDelayed(4, 150);
            } else {
                // The unexpected code is logged here because the empty message sent next carries
                // no code.
                LogUtils.log("response=" + code);
                activity.handler.sendEmptyMessageDelayed(8, 150);
            }
        }
    }

    @Override
    public void onResponse(GetCommentStateBean response) {
        GetCommentStateBean bean = response;
        handleCommentState(bean);
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        activity.handler.sendEmptyMessageDelayed(16, 150);
    }
}
