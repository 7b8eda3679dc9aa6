/*
 * Runnable that calls CallReceiver.fetchUserDetail for one user id, so the request can start from
 * a background thread.
 */
package com.brariro.chat.receiver;

import com.brariro.utils.LogUtils;

class UserInfoFetchTask implements Runnable {
    private final String userId;
    final CallReceiver receiver;

    UserInfoFetchTask(CallReceiver receiver, String userId) {
        this.receiver = receiver;
        this.userId = userId;
    }

    @Override
    public void run() {
        //获取用户信息
        LogUtils.log("获取用户数据");
        receiver.fetchUserDetail(userId);
    }
}
