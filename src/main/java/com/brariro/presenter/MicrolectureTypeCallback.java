/*
 * Handles the reply to the by-type microlecture request from onMicrolectureAction. It matches
 * MicrolectureListCallback except in its codes: failure posts 128 and success posts 256, which the
 * handler turns into onRefresh2 and showMicrolectures.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetMicrolectureStateBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class MicrolectureTypeCallback extends OkHttpClientUtils.ResultCallback<GetMicrolectureStateBean> {

            final MicrolecturePresenter presenter;

            MicrolectureTypeCallback(MicrolecturePresenter presenter) {
                        this.presenter = presenter;
            }

            @Override
            public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        // A failure posts 128, not 512, so the view takes its onRefresh2 path
                        // rather than onLoadMore.
                        presenter.handler.sendEmptyMessageDelayed(128, 150);
            }

            @Override
            public void onResponse(GetMicrolectureStateBean bean) {
                        handleResult(bean);
            }

            public void handleResult(GetMicrolectureStateBean bean) {
                        if (bean == null) {
                                    presenter.handler.sendEmptyMessageDelayed(2, 150);
                        } else if ("1".equals(bean.code)) {
                                    // Clears the key before serialising, so a throwing toJson
                                    // leaves it empty. The key is shared with the page request.
                                    ConfigPrefs.putString2(AndroidUtils.getAppContext(), "find_microlecture_cache", "");
                                    String microJson = JsonUtils.toJson(bean.weikeList);
                                    ConfigPrefs.putString2(AndroidUtils.getAppContext(), "find_microlecture_cache", microJson);
                                    Message message = presenter.handler.obtainMessage();
                                    // 256 makes the handler replace the shown list. Codes other
                                    // than "1" send nothing.
                                    message.what = 256;
                                    message.obj = bean.weikeList;
                                    presenter.handler.sendMessageDelayed(message, 150);
                        }
            }
}
