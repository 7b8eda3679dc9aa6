/*
 * Posts the result of a payment operation request to PaymentPresenter's handler, each after 150
 * ms. Its what values for null (2), "-5" (8) and failure (1) match BalanceCallback2, so the same
 * handler cases serve both callbacks.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class PayOperationCallback extends OkHttpClientUtils.ResultCallback<GetOperationStateBean> {

    final PaymentPresenter owner;

    PayOperationCallback(PaymentPresenter owner) {
        this.owner = owner;
    }

    public void handleOperationState(GetOperationStateBean bean) {
        if (bean == null) {
            owner.handler.sendEmptyMessageDelayed(2, 150);
        } else if ("1".equals(bean.code)) {
            // Success posts 128 with no payload.
            owner.handler.sendEmptyMessageDelayed(128, 150);
        } else if ("-5".equals(bean.code)) {
            owner.handler.sendEmptyMessageDelayed(8, 150);
        } else {
            // Codes other than "1" and "-5" post 16 with bean.msg in obj, where BalanceCallback2
            // posts 1 instead.
            Message message = owner.handler.obtainMessage();
            message.what = 16;
            message.obj = bean.msg;
            owner.handler.sendMessageDelayed(message, 150);
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        owner.handler.sendEmptyMessageDelayed(1, 150);
    }

    @Override
    public void onResponse(GetOperationStateBean response) {
        handleOperationState((GetOperationStateBean) response);
    }
}
