/*
 * Handles the reply to the paged microlecture request from onMicrolectureSelected. On code "1" it
 * stores the list as JSON under the shared cache key and posts it as what 1024, which the handler
 * appends to the view. A failure posts 512 and a null reply posts 2.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetMicrolectureStateBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class MicrolectureListCallback extends OkHttpClientUtils.ResultCallback<GetMicrolectureStateBean> {

            final MicrolecturePresenter presenter;

            MicrolectureListCallback(MicrolecturePresenter presenter) {
                        this.presenter = presenter;
            }

            @Override
            public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        // A transport failure posts what 512, which the handler turns into
                        // onLoadMore.
                        presenter.handler.sendEmptyMessageDelayed(512, 150);
            }

            @Override
            public void onResponse(GetMicrolectureStateBean bean) {
                        handleResult(bean);
            }

            public void handleResult(GetMicrolectureStateBean bean) {
                        if (bean == null) {
                                    presenter.handler.sendEmptyMessageDelayed(2, 150);
                        } else if ("1".equals(bean.code)) {
                                    // The key is cleared before the JSON is built, so if toJson
                                    // throws, the cache holds an empty string rather than the
                                    // earlier list. MicrolectureTypeCallback writes the same key,
                                    // so whichever reply arrives last wins.
                                    ConfigPrefs.putString2(AndroidUtils.getAppContext(), "find_microlecture_cache", "");
                                    String microJson = JsonUtils.toJson(bean.weikeList);
                                    ConfigPrefs.putString2(AndroidUtils.getAppContext(), "find_microlecture_cache", microJson);
                                    Message message = presenter.handler.obtainMessage();
                                    message.what = 1024;
                                    message.obj = bean.weikeList;
                                    // Delayed 150 ms like the failure paths. Any code other than
                                    // "1" sends no message at all.
                                    presenter.handler.sendMessageDelayed(message, 150);
                        }
            }
}
