/*
 * Turns the reply to an admire-payment state request into messages on the handler of a
 * PaymentPresenter. Every outcome, including a null body or a transport error, becomes one message
 * delivered after 150 ms, with any payload carried in obj.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetAdmirePaymentStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class AdmirePaymentCallback extends OkHttpClientUtils.ResultCallback<GetAdmirePaymentStateBean> {

    final PaymentPresenter presenter;

    AdmirePaymentCallback(PaymentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Code "1" sends what 4 with the transfer field. "-5" sends an empty 8. Any other code, a null
     * code included, sends 16 with the server's msg text, and a null bean sends 2.
     */
    public void handleAdmirePaymentState(final GetAdmirePaymentStateBean pp) {
        if (pp == null) {
            presenter.handler.sendEmptyMessageDelayed(2, 150);
        } else {
            if ("1".equals(pp.code)) {
                Message msg = presenter.handler.obtainMessage();
                msg.what = 4;
                msg.obj = pp.transfer;
                presenter.handler.sendMessageDelayed(msg, 150);
            } else if ("-5".equals(pp.code)) {
                presenter.handler.sendEmptyMessageDelayed(8, 150);
            } else {
                Message msg = presenter.handler.obtainMessage();
                msg.what = 16;
                msg.obj = pp.msg;
                presenter.handler.sendMessageDelayed(msg, 150);
            }
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        presenter.handler.sendEmptyMessageDelayed(1, 150);
    }

    @Override
    public void onResponse(GetAdmirePaymentStateBean response) {
        handleAdmirePaymentState((GetAdmirePaymentStateBean) response);
    }
}
