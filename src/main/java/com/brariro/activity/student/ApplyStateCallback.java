/*
 * Turns the reply of an apply-state request into messages for the student home screen's handler.
 * onResponse hands the parsed bean to handleApplyState, which picks a message by the bean's code
 * string, and onError prints the exception and sends message 1. Every branch posts through the
 * activity's handler after a short delay instead of acting inside the network callback.
 */
package com.brariro.activity.student;

import android.os.Message;

import com.brariro.net.GetApplyStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class ApplyStateCallback extends OkHttpClientUtils.ResultCallback<GetApplyStateBean> {

    final StudentHomeActivity activity;

    ApplyStateCallback(StudentHomeActivity studentHomeActivity) {
        activity = studentHomeActivity;
    }

    /**
     * A null bean becomes message 2, and code "1" becomes message 4 carrying the bean's apply
     * field. Codes "-5", "-6" and "-7" send messages 16, 8192 and 16384 with no payload. Any other
     * code sends message 8 with the server's msg text. The literal is compared first, so a null
     * code falls through to the last branch instead of throwing.
     */
    public void handleApplyState(GetApplyStateBean paramGetApplyStateBean) {
        if (paramGetApplyStateBean == null) {
            activity.handler.sendEmptyMessageDelayed(2, 150L);
        } else if ("1".equals(paramGetApplyStateBean.code)) {
            Message message = activity.handler.obtainMessage();
            message.what = 4;
            message.obj = paramGetApplyStateBean.apply;
            activity.handler.sendMessageDelayed(message, 150L);
        } else if ("-5".equals(paramGetApplyStateBean.code)) {
            activity.handler.sendEmptyMessageDelayed(16, 50L);
        } else if ("-6".equals(paramGetApplyStateBean.code)) {
            activity.handler.sendEmptyMessageDelayed(8192, 150L);
        } else if ("-7".equals(paramGetApplyStateBean.code)) {
            activity.handler.sendEmptyMessageDelayed(16384, 150L);
        } else {
            Message localMessage2 = activity.handler.obtainMessage();
            localMessage2.what = 8;
            localMessage2.obj = paramGetApplyStateBean.msg;
            activity.handler.sendMessageDelayed(localMessage2, 150L);
        }
    }

    @Override
    public void onError(Request paramRequest, Exception exception) {
        exception.printStackTrace();
        activity.handler.sendEmptyMessageDelayed(1, 150L);
    }

    @Override
    public void onResponse(GetApplyStateBean paramObject) {
        handleApplyState(paramObject);
    }
}
