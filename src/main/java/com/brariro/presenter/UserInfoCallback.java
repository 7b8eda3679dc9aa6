/*
 * Handles the reply to TaskPresenterImpl.loadTaskDetail and forwards the returned user to
 * TaskHandler as message 4 after 150 ms.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetUserInfoStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class UserInfoCallback extends OkHttpClientUtils.ResultCallback<GetUserInfoStateBean> {

    final TaskPresenterImpl presenter;

    UserInfoCallback(TaskPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Only code "1" delivers the user. Any other code, null included, is reported as 8, the same
     * network-error message onError sends, and a null bean as 2 (server busy).
     */
    public void handleUserInfoState(final GetUserInfoStateBean gu) {
        if (gu == null) {
            presenter.handler.sendEmptyMessageDelayed(2, 150);
        } else {
            if ("1".equals(gu.code)) {
                Message msg = presenter.handler.obtainMessage();
                msg.what = 4;
                msg.obj = gu.user;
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
    public void onResponse(GetUserInfoStateBean response) {
        handleUserInfoState((GetUserInfoStateBean) response);
    }
}
