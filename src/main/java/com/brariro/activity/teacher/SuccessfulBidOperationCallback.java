/*
 * Maps the result of the bid-refusal request to message codes for the activity's handler, each
 * posted after 150 ms. An error gives 1 and a null body gives 2. Code "1" gives 8, "-5" gives 16,
 * and anything else gives 4.
 */
package com.brariro.activity.teacher;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

//拒绝中标结果回调
class SuccessfulBidOperationCallback extends OkHttpClientUtils.ResultCallback<GetOperationStateBean> {

    SuccessfulBidOperationCallback(TeacherSuccessfulBidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        this.activity.handler.sendEmptyMessageDelayed(1, 150);
    }

    @Override
    public void onResponse(GetOperationStateBean response) {
        handleOperationResult(response);
    }

    public void handleOperationResult(GetOperationStateBean bean) {
        // A null body is reported as busy (2), while an unrecognised code is reported as a network
        // failure (4).
        if (bean == null) {
            this.activity.handler.sendEmptyMessageDelayed(2, 150);
        } else {
            if ("1".equals(bean.code)) {
                this.activity.handler.sendEmptyMessageDelayed(8, 150);
            } else if ("-5".equals(bean.code)) {
                this.activity.handler.sendEmptyMessageDelayed(16, 150);
            } else {
                this.activity.handler.sendEmptyMessageDelayed(4, 150);
            }
        }
    }

    final TeacherSuccessfulBidActivity activity;
}
