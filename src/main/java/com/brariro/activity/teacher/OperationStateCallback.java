/*
 * Turns the result of an operation-state request into codes on activity.handler. A network error
 * sends 1, a null body sends 2, code "1" sends 256, "-5" sends 512, and any other code sends 1024.
 */
package com.brariro.activity.teacher;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class OperationStateCallback extends ResultCallback<GetOperationStateBean> {

    OperationStateCallback(TeacherHomeActivity activity) {
        this.activity = activity;
    }

    final TeacherHomeActivity activity;

    @Override
    public void onError(Request request, Exception e) {
        // Failures are posted 150 ms later rather than handled inline.
        activity.handler.sendEmptyMessageDelayed(1, 150);// 150毫秒后
    }

    @Override
    public void onResponse(GetOperationStateBean result) {
        handleResponse(result);
    }

    /**
     * A null response is treated as a failure. The code strings are compared with the literal
     * first, so a null code falls through to 1024 instead of throwing.
     */
    public void handleResponse(GetOperationStateBean response) {
        if (response == null) {
            activity.handler.sendEmptyMessageDelayed(
                    2, 150);
        } else {
            if ("1".equals(response.code)) {
                // Success is the only outcome sent at once, with no 150 ms delay.
                activity.handler.sendEmptyMessage(256);
            } else if ("-5".equals(response.code)) {
                activity.handler.sendEmptyMessageDelayed(
                        512, 150);
            } else {
                activity.handler.sendEmptyMessageDelayed(
                        1024, 150);
            }
        }
    }
}
