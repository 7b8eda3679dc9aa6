/*
 * Reports the reply to the balance request made by MicrolecturePresenterImpl.cancelOrder to that
 * presenter's handler, where MicrolectureHandler3 dispatches each message code.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetBalanceStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class BalanceStateCallback extends OkHttpClientUtils.ResultCallback<GetBalanceStateBean> {

    final MicrolecturePresenterImpl presenter;

    BalanceStateCallback(MicrolecturePresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * A null bean sends 2 (system busy). Code "1" sends 1024 with the balance string at once, and
     * the handler parses it into a double. "-5" sends 32 to open the pay-type dialog. Other codes,
     * null included, send 8 (network error).
     */
    public void handleBalanceState(final GetBalanceStateBean bstate) {
        if (bstate == null) {
            presenter.handler.sendEmptyMessageDelayed(2, 150);
        } else {
            if ("1".equals(bstate.code)) {
                Message msg = presenter.handler.obtainMessage();
                msg.what = 1024;
                msg.obj = bstate.balance;
                presenter.handler.sendMessage(msg);
            } else if ("-5".equals(bstate.code)) {
                presenter.handler.sendEmptyMessageDelayed(32, 150);
            } else {
                presenter.handler.sendEmptyMessageDelayed(8, 150);
            }
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        presenter.handler.sendEmptyMessageDelayed(8, 150);
    }

    @Override
    public void onResponse(GetBalanceStateBean response) {
        handleBalanceState((GetBalanceStateBean) response);
    }
}
