/*
 * Maps the reply of an operation request to messages on the student home screen's handler.
 * onResponse passes the bean to handleOperationNameState, and onError prints the exception and
 * posts message 1. Every message goes out after a 150 ms delay.
 */
package com.brariro.activity.student;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

/**
 * On success it reports the activity's homeUserId (the EaseMob user name), not a value from the response.
 */
class OperationNameStateCallback extends OkHttpClientUtils.ResultCallback<GetOperationStateBean> {

    final StudentHomeActivity activity;

    OperationNameStateCallback(StudentHomeActivity studentHomeActivity) {
        activity = studentHomeActivity;
    }

    /**
     * A null bean posts message 2 and code "1" posts message 1024. Code "-5" posts 16. Any other
     * code posts 512 with the server's msg as its payload, including a null code, because the
     * literal is compared first.
     */
    public void handleOperationNameState(
            GetOperationStateBean paramGetOperationStateBean) {
        if (paramGetOperationStateBean == null) {
            activity.handler.sendEmptyMessageDelayed(2, 150L);
        } else if ("1".equals(paramGetOperationStateBean.code)) {
            Message message = activity.handler.obtainMessage();
            message.what = 1024;
            // homeUserId is read when the response arrives.
            message.obj = String.valueOf(activity.homeUserId);
            activity.handler.sendMessageDelayed(message, 150L);
        } else if ("-5".equals(paramGetOperationStateBean.code)) {
            activity.handler.sendEmptyMessageDelayed(16, 150L);
        } else {
            Message message = activity.handler.obtainMessage();
            message.what = 512;
            message.obj = paramGetOperationStateBean.msg;
            activity.handler.sendMessageDelayed(message, 150L);
        }
    }

    @Override
    public void onError(Request paramRequest, Exception exception) {
        exception.printStackTrace();
        activity.handler.sendEmptyMessageDelayed(1, 150L);
    }

    @Override
    public void onResponse(GetOperationStateBean paramObject) {
        handleOperationNameState(paramObject);
    }
}
