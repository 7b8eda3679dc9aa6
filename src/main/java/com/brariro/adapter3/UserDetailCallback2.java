/*
 * Network callback for a user-info request made for one user id. When the response has code "1",
 * it stores the user object as JSON in UserInfoCache under that id. A null response or any other
 * code stores nothing, and errors are only printed.
 */
package com.brariro.adapter3;

import com.brariro.net.GetMessageUserInfoStateBean;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.brariro.database.UserInfoCache;
import com.squareup.okhttp.Request;

class UserDetailCallback2 extends ResultCallback<GetMessageUserInfoStateBean> {

    final MessageHolder owner;
    /**
     * Captured at creation, so the cache key is the requested id rather than any value read from
     * the response.
     */
    private final String userID;

    UserDetailCallback2(MessageHolder owner, String userID) {
        this.owner = owner;
        this.userID = userID;
    }

    public void onUserInfo(GetMessageUserInfoStateBean response) {
        if (response == null) {
            return;
        }
        if ("1".equals(response.code)) {//存在该用户
            String userInfo = JsonUtils.toJson(response.user);
            //存入内存对应的userIDStr和当前的userInfo
            UserInfoCache.getInstance().put(userID, userInfo);
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(GetMessageUserInfoStateBean response) {
        onUserInfo(response);
    }
}
