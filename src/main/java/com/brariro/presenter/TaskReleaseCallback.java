/*
 * Handles the reply to the task save posted by TaskPresenterImpl.startPayment and reports it to
 * TaskHandler as one message code, each delayed 150 ms.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetReleaseTaskStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class TaskReleaseCallback extends OkHttpClientUtils.ResultCallback<GetReleaseTaskStateBean> {

    final TaskPresenterImpl presenter;

    TaskReleaseCallback(TaskPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Code "1" sends 16 with the created task. "-5" sends 32 (payment popup), and "-6" sends 64
     * (confirm popup, then payment popup). Other codes send 128 with the server's msg. A null bean
     * sends 2, while a transport error sends 8.
     */
    public void handleReleaseTaskState(final GetReleaseTaskStateBean gp) {
        if (gp == null) {
            presenter.handler.sendEmptyMessageDelayed(2, 150);
        } else {
            if ("1".equals(gp.code)) {
                Message msg = presenter.handler.obtainMessage();
                msg.what = 16;
                msg.obj = gp.rtnTask;
                presenter.handler.sendMessageDelayed(msg, 150);
            } else if ("-5".equals(gp.code)) {
                presenter.handler.sendEmptyMessageDelayed(32, 150);
            } else if ("-6".equals(gp.code)) {
                presenter.handler.sendEmptyMessageDelayed(64, 150);
            } else {
                Message msg = presenter.handler.obtainMessage();
                msg.what = 128;
                msg.obj = gp.msg;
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
    public void onResponse(GetReleaseTaskStateBean response) {
        handleReleaseTaskState((GetReleaseTaskStateBean) response);
    }
}
