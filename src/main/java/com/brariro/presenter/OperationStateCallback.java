/*
 * Handles the reply to the balance payment posted by MicrolecturePresenterImpl.createOrder and
 * reports it to MicrolectureHandler3 as one message code after 150 ms.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class OperationStateCallback extends OkHttpClientUtils.ResultCallback<GetOperationStateBean> {

    final MicrolecturePresenterImpl presenter;

    OperationStateCallback(MicrolecturePresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Code "1" sends 512, which the handler shows as a publish success. "-5" sends 32 to open the
     * pay-type dialog. Other codes send 128 with the server's msg for a toast, and a null bean
     * sends 2.
     */
    public void handleOperationState(final GetOperationStateBean op) {
        if (op == null) {
            presenter.handler.sendEmptyMessageDelayed(2, 150);
        } else {
            if ("1".equals(op.code)) {
                presenter.handler.sendEmptyMessageDelayed(512, 150);
            } else if ("-5".equals(op.code)) {
                presenter.handler.sendEmptyMessageDelayed(32, 150);
            } else {
                Message msg = presenter.handler.obtainMessage();
                msg.what = 128;
                msg.obj = op.msg;
                presenter.handler.sendMessageDelayed(msg, 150);
            }
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        presenter.handler.sendEmptyMessageDelayed(8, 150);
    }

    @Override
    public void onResponse(GetOperationStateBean response) {
        handleOperationState((GetOperationStateBean) response);
    }
}
