/*
 * Opens ChatActivity after the user info request succeeds. A reply with code "1" is turned into a
 * MessageUserInfoBean, cached as JSON under the user's id, and passed in a bundle with chatType 1.
 * Errors, null bodies and other codes open nothing, and only an error prints a stack trace.
 */
package com.brariro.activity.teacher;

import android.os.Bundle;

import com.brariro.activity.ChatActivity;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.bean.UserInfoBean;
import com.brariro.database.UserInfoCache;
import com.brariro.net.GetUserInfoStateBean;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class UserInfoChatCallback extends OkHttpClientUtils.ResultCallback<GetUserInfoStateBean> {
    UserInfoChatCallback(TeacherParticipateTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(GetUserInfoStateBean response) {
        handleUserInfo(response);
    }

    public void handleUserInfo(GetUserInfoStateBean bean) {
        // Every failure path returns here without a toast, so the screen shows nothing.
        if (bean == null || !"1".equals(bean.code)) {
            return;
        }
        // `getId() + ""` turns the id into text, so id 42 becomes "42". That text is both the
        // bean's id and the cache key.
        final UserInfoBean user = bean.user;
        MessageUserInfoBean messageUserInfoBean;
        // 根据用户信息构建聊天用户信息
        messageUserInfoBean = new MessageUserInfoBean(user.getHeadPicture(),
                user.getName(), user.getSex(), user.getId() + "", "1");
        // 缓存聊天用户信息
        UserInfoCache.getInstance().put(user.getId() + "",
                JsonUtils.toJson(messageUserInfoBean));
        // The same bean is both cached and sent, so the cache entry and the chat screen's bundle
        // hold matching data.
        final Bundle bundle = new Bundle();
        bundle.putInt("chatType", 1);
        bundle.putSerializable("message_user_info_bundle",
                messageUserInfoBean);
        IntentUtils.startActivity(activity, ChatActivity.class, bundle);
    }

    final TeacherParticipateTaskActivity activity;
}
