/*
 * Handles the reply to the request sent by TaskDetailPresenter.sendRegisterCode and posts the
 * result to that presenter's TaskDetailHandler. It uses the same what codes as TaskDetailCallback,
 * so a reply with code "1" reaches showUserInfo just as a checkPhone reply does.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetEmployerInfoStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class GuzhuDetailCallback extends OkHttpClientUtils.ResultCallback<GetEmployerInfoStateBean> {

            final TaskDetailPresenter presenter;

            GuzhuDetailCallback(TaskDetailPresenter presenter) {
                        this.presenter = presenter;
            }

            @Override
            public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        // A transport failure posts what 1 after 150 ms.
                        presenter.handler.sendEmptyMessageDelayed(1, 150);
            }

            @Override
            public void onResponse(GetEmployerInfoStateBean bean) {
                        handleResult(bean);
            }

            public void handleResult(GetEmployerInfoStateBean bean) {
                        if (bean == null) {
                                    // A null bean posts what 2 after 150 ms.
                                    presenter.handler.sendEmptyMessageDelayed(2, 150);
                        } else {
                                    if ("1".equals(bean.code)) {
                                                //获取成功
                                                Message message = presenter.handler.obtainMessage();
                                                message.what = 4;
                                                message.obj = bean.user;
                                                // Sent at once with no delay. TaskDetailHandler
                                                // casts obj to UserInfoBean, so bean.user must be
                                                // one or null. Codes other than "1" post nothing.
                                                presenter.handler.sendMessage(message);
                                    }
                        }
            }
}
