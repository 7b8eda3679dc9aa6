/*
 * Handles the reply to the list request from TeacherSearchPresenter.onUserAction and posts it to
 * that presenter's TeacherSearchHandler. A failure posts 1 and a null reply 2. Code "1" posts
 * userList as what 4 after 150 ms, "-1" posts 8 at once, and other codes post nothing.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetTeacherListStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class TeacherSearchCallback extends OkHttpClientUtils.ResultCallback<GetTeacherListStateBean> {

            final TeacherSearchPresenter presenter;

            TeacherSearchCallback(TeacherSearchPresenter presenter) {
                        this.presenter = presenter;
            }

            @Override
            public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        presenter.handler.sendEmptyMessageDelayed(1, 150);
            }

            @Override
            public void onResponse(GetTeacherListStateBean bean) {
                        handleResult(bean);
            }

            public void handleResult(GetTeacherListStateBean bean) {
                        if (bean == null) {
                                    presenter.handler.sendEmptyMessageDelayed(2, 150);
                        } else {
                                    //数据获取成功
                                    if ("1".equals(bean.code)) {
                                                Message message = presenter.handler.obtainMessage();
                                                message.what = 4;
                                                message.obj = bean.userList;
                                                // The handler casts obj to ArrayList, so userList
                                                // must be one or null.
                                                presenter.handler.sendMessageDelayed(message, 150);
                                    } else if ("-1".equals(bean.code)) {
                                                // Sent without delay, unlike the other outcomes, so
                                                // it can be handled before an earlier request's
                                                // success message that is still waiting out its 150
                                                // ms.
                                                presenter.handler.sendEmptyMessage(8);
                                    }
                        }
            }
}
