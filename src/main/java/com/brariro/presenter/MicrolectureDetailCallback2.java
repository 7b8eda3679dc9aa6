/*
 * Handles the reply to TaskPresenterImpl.loadOneBuyWeike and forwards the microlecture it carries
 * to the presenter's handler, where TaskHandler passes it to the view as the selected
 * microlecture.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetMicrolectureDetailStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class MicrolectureDetailCallback2 extends OkHttpClientUtils.ResultCallback<GetMicrolectureDetailStateBean> {

    final TaskPresenterImpl presenter;

    MicrolectureDetailCallback2(TaskPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Code "1" sends what 2048 with the weike object after 150 ms. Any other code is reported as
     * 8, the same message a transport error sends, and a null bean as 2 (server busy).
     */
    public void handleMicrolectureDetailState(final GetMicrolectureDetailStateBean gm) {
        if (gm == null) {
            presenter.handler.sendEmptyMessageDelayed(2, 150);
        } else {
            if ("1".equals(gm.code)) {
                Message msg = presenter.handler.obtainMessage();
                msg.what = 2048;
                msg.obj = gm.weike;
                presenter.handler.sendMessageDelayed(msg, 150);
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
    public void onResponse(GetMicrolectureDetailStateBean response) {
        handleMicrolectureDetailState((GetMicrolectureDetailStateBean) response);
    }
}
