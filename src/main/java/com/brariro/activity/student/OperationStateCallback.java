/*
 * Turns the result of an operation-state request into delayed messages on the home activity's
 * handler, so the reaction runs on the handler's thread 150 ms later. A network error posts 1 and
 * a null body posts 2. Code "1" posts 128 and code "-5" posts 16. Any other code posts 512, with
 * the server's msg text as obj.
 */
package com.brariro.activity.student;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class OperationStateCallback extends OkHttpClientUtils.ResultCallback<GetOperationStateBean> {
    final StudentHomeActivity activity;

    OperationStateCallback(StudentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        this.activity.handler.sendEmptyMessageDelayed(1, 150);
    }

    @Override
    public void onResponse(GetOperationStateBean response) {
        handleOperationState(response);
    }

    public void handleOperationState(GetOperationStateBean response) {
        if (response == null) {
            this.activity.handler.sendEmptyMessageDelayed(2, 150);
        } else if ("1".equals(response.code)) {
            this.activity.handler.sendEmptyMessageDelayed(128, 150);
        } else if ("-5".equals(response.code)) {
            this.activity.handler.sendEmptyMessageDelayed(16, 150);
        } else {
            // obtainMessage takes a pooled Message that is already targeted at this handler, so
            // only what and obj need setting.
            Message msg = this.activity.handler.obtainMessage();
            msg.what = 512;
            msg.obj = response.msg;
            this.activity.handler.sendMessageDelayed(msg, 150);
        }
    }
}
