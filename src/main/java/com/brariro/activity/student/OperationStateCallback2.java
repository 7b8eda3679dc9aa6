/*
 * Relays the outcome of an operation request to the student home screen's handler. onResponse
 * feeds handleOperationState, and onError prints the exception and posts message 1.
 */
package com.brariro.activity.student;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class OperationStateCallback2 extends OkHttpClientUtils.ResultCallback<GetOperationStateBean> {

    final StudentHomeActivity activity;

    OperationStateCallback2(StudentHomeActivity studentHomeActivity) {
        activity = studentHomeActivity;
    }

    /**
     * Null maps to message 2 and code "1" maps to message 32, neither with a payload. Code "-5"
     * posts 16 after only 50 ms instead of 150. Every other code, a null one included, posts 32768
     * carrying the server's msg.
     */
    public void handleOperationState(GetOperationStateBean paramGetOperationStateBean) {
        if (paramGetOperationStateBean == null) {
            activity.handler.sendEmptyMessageDelayed(2, 150L);
        } else if ("1".equals(paramGetOperationStateBean.code)) {
            activity.handler.sendEmptyMessageDelayed(32, 150L);
        } else if ("-5".equals(paramGetOperationStateBean.code)) {
            activity.handler.sendEmptyMessageDelayed(16, 50L);
        } else {
            Message localMessage = activity.handler.obtainMessage();
            localMessage.what = 32768;
            localMessage.obj = paramGetOperationStateBean.msg;
            activity.handler.sendMessageDelayed(localMessage, 150L);
        }
    }

    @Override
    public void onError(Request paramRequest, Exception exception) {
        exception.printStackTrace();
        activity.handler.sendEmptyMessageDelayed(1, 150L);
    }

    @Override
    public void onResponse(GetOperationStateBean paramObject) {
        handleOperationState(paramObject);
    }

}
