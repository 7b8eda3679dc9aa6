/*
 * Handles the nearby-partner list reply from onFollowStateChanged. On code "1" it writes the list
 * as JSON under the partner cache key and posts it as what 32. A failure posts 64, a null reply 4
 * and code "-1" 16. These codes match PartnerHandler, where 64 calls showAllCache.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetTeacherListStateBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class PartnerCallback extends OkHttpClientUtils.ResultCallback<GetTeacherListStateBean> {

            final PartnerPresenter presenter;

            PartnerCallback(PartnerPresenter presenter) {
                        this.presenter = presenter;
            }

            @Override
            public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        // A transport failure posts 64, which the handler turns into showAllCache.
                        presenter.handler.sendEmptyMessageDelayed(64, 150);
            }

            @Override
            public void onResponse(GetTeacherListStateBean bean) {
                        handleResult(bean);
            }

            public void handleResult(GetTeacherListStateBean bean) {
                        if (bean == null) {
                                    // A null bean posts 4, which the handler turns into
                                    // hideStatus.
                                    presenter.handler.sendEmptyMessageDelayed(4, 150);
                        } else if ("1".equals(bean.code)) {
                                    // The key is cleared first, so a throwing toJson leaves it
                                    // empty. The message is obtained before serialising but is
                                    // sent only after the cache has been written.
                                    ConfigPrefs.putString2(AndroidUtils.getAppContext(), "find_partner_all_cache", "");
                                    Message message = presenter.handler.obtainMessage();
                                    message.what = 32;
                                    message.obj = bean.userList;
                                    String userJson = JsonUtils.toJson(bean.userList);
                                    ConfigPrefs.putString2(AndroidUtils.getAppContext(), "find_partner_all_cache", userJson);
                                    presenter.handler.sendMessageDelayed(message, 150);
                        } else if ("-1".equals(bean.code)) {
                                    // Code "-1" posts 16 (hideEmpty) after 150 ms. Other codes
                                    // post nothing.
                                    presenter.handler.sendEmptyMessageDelayed(16, 150);
                        }
            }
}
