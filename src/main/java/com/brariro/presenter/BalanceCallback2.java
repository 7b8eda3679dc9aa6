/*
 * Turns the balance reply into what codes on PaymentPresenter's handler. The success case carries
 * bean.balance in obj and is sent at once, while null replies, "-5", other codes and failures are
 * delayed 150 ms.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetBalanceStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class BalanceCallback2 extends OkHttpClientUtils.ResultCallback<GetBalanceStateBean> {

    final PaymentPresenter owner;

    BalanceCallback2(PaymentPresenter owner) {
        this.owner = owner;
    }

    public void handleBalance(GetBalanceStateBean bean) {
        if (bean == null) {
            // Null posts 2.
            owner.handler.sendEmptyMessageDelayed(2, 150);
        } else if ("1".equals(bean.code)) {
            Message message = owner.handler.obtainMessage();
            message.what = 64;
            message.obj = bean.balance;
            // Sent without delay, unlike every other branch in this class.
            owner.handler.sendMessage(message);
        } else if ("-5".equals(bean.code)) {
            // "-5" posts 8. Any other code posts 1, the same value a failed request posts.
            owner.handler.sendEmptyMessageDelayed(8, 150);
        } else {
            owner.handler.sendEmptyMessageDelayed(1, 150);
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        owner.handler.sendEmptyMessageDelayed(1, 150);
    }

    @Override
    public void onResponse(GetBalanceStateBean response) {
        handleBalance((GetBalanceStateBean) response);
    }
}
