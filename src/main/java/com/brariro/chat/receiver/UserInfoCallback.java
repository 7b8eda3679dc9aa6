/*
 * Receives the user-detail response that CallReceiver requested and caches it. On a code of "1",
 * the user object is serialized to JSON and stored in UserInfoCache under the requested id.
 */
package com.brariro.chat.receiver;

import com.brariro.database.UserInfoCache;
import com.brariro.net.GetMessageUserInfoStateBean;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class UserInfoCallback extends OkHttpClientUtils.ResultCallback<GetMessageUserInfoStateBean> {
    private final String userId;
    final CallReceiver receiver;

    UserInfoCallback(CallReceiver receiver, String userId) {
        this.receiver = receiver;
        this.userId = userId;
    }

    public void handleUserInfo(GetMessageUserInfoStateBean response) {
        // Null responses and any other code are skipped, leaving the cache unchanged.
        if(response != null && "1".equals(response.code)){
            String json = JsonUtils.toJson(response.user);
            UserInfoCache.getInstance().put(userId, json );
            LogUtils.log("存储用户信息成功");
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        // Network errors are only printed, and the cache is left as it was.
        e.printStackTrace();
    }

    @Override
    public void onResponse(GetMessageUserInfoStateBean response) {
        handleUserInfo(response);
    }
}
