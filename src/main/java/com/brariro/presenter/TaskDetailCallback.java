/*
 * Handles the reply to the request from TaskDetailPresenter.checkPhone and posts the result to
 * that presenter's TaskDetailHandler. A failure posts 1 and a null reply 2, both after 150 ms.
 * Code "1" posts the bean's user as what 4 at once, and other codes post nothing.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetUserInfoStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class TaskDetailCallback extends OkHttpClientUtils.ResultCallback<GetUserInfoStateBean> {

            final TaskDetailPresenter presenter;

            TaskDetailCallback(TaskDetailPresenter presenter) {
                        this.presenter = presenter;
            }

            @Override
            public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        presenter.handler.sendEmptyMessageDelayed(1, 150);
            }

            @Override
            public void onResponse(GetUserInfoStateBean bean) {
                        handleResult(bean);
            }

            public void handleResult(GetUserInfoStateBean bean) {
                        if (bean == null) {
                                    presenter.handler.sendEmptyMessageDelayed(2, 150);
                        } else {
                                    if ("1".equals(bean.code)) {
                                                //获取成功
                                                Message message = presenter.handler.obtainMessage();
                                                message.what = 4;
                                                message.obj = bean.user;
                                                // TaskDetailHandler casts obj to UserInfoBean, so
                                                // bean.user must be one or null.
                                                presenter.handler.sendMessage(message);
                                    }
                        }
            }
}
