/*
 * Maps the result of the payment confirmation request to handler messages on the confirm-payment
 * activity, each delayed by 150 ms. A null result posts 2, code "1" posts 64, code "-5" posts 16
 * and any other code posts 32. A failed request posts 1.
 */
package com.brariro.activity.student;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class PaymentOperationCallback extends ResultCallback<GetOperationStateBean> {

    final StudentTaskConfirmPaymentActivity activity;

    PaymentOperationCallback(StudentTaskConfirmPaymentActivity activity) {
        this.activity = activity;
    }

    public void handleOperationState(GetOperationStateBean response) {
        if (response == null) {
            activity.handler.sendEmptyMessageDelayed(2, 150);
        } else {
            // The code is logged before branching, so every non-null result leaves a trace, even
            // though the message sent carries no code.
            LogUtils.log("确认支付---code=" + response.code);
            if ("1".equals(response.code)) {
                activity.handler.sendEmptyMessageDelayed(64, 150);
            } else if ("-5".equals(response.code)) {
                activity.handler.sendEmptyMessageDelayed(16, 150);
            } else {
                activity.handler.sendEmptyMessageDelayed(32, 150);
            }
        }
    }

    @Override
    public void onResponse(GetOperationStateBean response) {
        GetOperationStateBean bean = response;
        handleOperationState(bean);
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        activity.handler.sendEmptyMessageDelayed(1, 150);
    }
}
