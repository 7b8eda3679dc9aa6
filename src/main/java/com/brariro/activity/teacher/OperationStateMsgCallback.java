/*
 * Turns an operation-state reply into handler messages that can carry data. Network errors post 1,
 * and a null body posts 2. Code "1" posts 32 with the teacher id, "-5" posts 512, and any other
 * code posts 16 with the server text. Each is delivered 150 ms later.
 */
package com.brariro.activity.teacher;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class OperationStateMsgCallback extends ResultCallback<GetOperationStateBean> {

    OperationStateMsgCallback(TeacherHomeActivity activity) {
        this.activity = activity;
    }

    final TeacherHomeActivity activity;

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        activity.handler.sendEmptyMessageDelayed(1, 150);// 150毫秒后
    }

    @Override
    public void onResponse(GetOperationStateBean result) {
        handleResponse(result);
    }

    public void handleResponse(GetOperationStateBean response) {
        if (response == null) {
            activity.handler.sendEmptyMessageDelayed(
                    2, 150);
        } else {
            if ("1".equals(response.code)) {
                // obtainMessage takes a pooled Message already targeted at this handler, so only
                // what and obj need setting.
                Message msgResult = activity.handler.obtainMessage();
                msgResult.what = 32;
                // The teacher id is sent as its string form in obj, so the handler receives text
                // rather than a number.
                msgResult.obj = new StringBuilder().append(
                        activity.teacherUserId).toString();
                activity.handler.sendMessageDelayed(msgResult, 150);// 150毫秒后
            } else if ("-5".equals(response.code)) {
                activity.handler.sendEmptyMessageDelayed(
                        512, 150);
            } else {
                // Any code other than "1" or "-5" passes the server's msg text along as obj, which
                // may be null.
                Message msgResult = activity.handler.obtainMessage();
                msgResult.what = 16;
                msgResult.obj = response.msg;
                activity.handler.sendMessageDelayed(msgResult, 150);// 150毫秒后
            }
        }
    }
}
