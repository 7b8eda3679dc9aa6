/*
 * Handles the reply to the query sent by TaskDetailPresenter.register and posts the result to that
 * presenter's TaskDetailHandler. Code "1" posts the bean's oralIdentifyState as what 8 with no
 * delay. Code "-5" posts 16 after 150 ms, and any other code posts nothing.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetTeacherAuthenticateStatusBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class OralIdentifyCallback extends OkHttpClientUtils.ResultCallback<GetTeacherAuthenticateStatusBean> {

            final TaskDetailPresenter presenter;

            OralIdentifyCallback(TaskDetailPresenter presenter) {
                        this.presenter = presenter;
            }

            @Override
            public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        // A transport failure posts what 1 after 150 ms.
                        presenter.handler.sendEmptyMessageDelayed(1, 150);
            }

            @Override
            public void onResponse(GetTeacherAuthenticateStatusBean bean) {
                        handleResult(bean);
            }

            public void handleResult(GetTeacherAuthenticateStatusBean bean) {
                        if (bean == null) {
                                    // A null bean posts what 2 after 150 ms.
                                    presenter.handler.sendEmptyMessageDelayed(2, 150);
                        } else {
                                    if ("1".equals(bean.code)) {
                                                Message message = presenter.handler.obtainMessage();
                                                message.what = 8;
                                                message.obj = bean.oralIdentifyState;
                                                // The handler casts obj to String, so
                                                // oralIdentifyState must be a String or null.
                                                presenter.handler.sendMessage(message);
                                    } else if ("-5".equals(bean.code)) {
                                                // 16 makes the handler call onRefresh.
                                                presenter.handler.sendEmptyMessageDelayed(16, 150);
                                    }
                        }
            }
}
