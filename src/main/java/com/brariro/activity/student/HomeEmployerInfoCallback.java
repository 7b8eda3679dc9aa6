/*
 * Fetches employer info for the student home screen and forwards the outcome to the activity's
 * handler. A null result posts 2 after 150 ms. Code "1" sends response.user at once as code 4096.
 * Any other code, or a failed request, posts 1 after 150 ms.
 */
package com.brariro.activity.student;

import android.os.Message;

import com.brariro.net.GetEmployerInfoStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class HomeEmployerInfoCallback extends ResultCallback<GetEmployerInfoStateBean> {

    final StudentHomeActivity activity;

    HomeEmployerInfoCallback(StudentHomeActivity activity) {
        this.activity = activity;
    }

    public void handleEmployerInfoState(GetEmployerInfoStateBean response) {
        if (response == null) {
            activity.handler.sendEmptyMessageDelayed(2, 150);
        } else {
            String code = response.code;
            if ("1".equals(code)) {
                // obtainMessage takes a pooled Message already targeted at this handler. The user
                // object travels in obj.
                Message message = activity.handler.obtainMessage();
                message.what = 4096;
                message.obj = response.user;
                activity.handler.sendMessage(message);
            } else {
                activity.handler.sendEmptyMessageDelayed(1, 150);
            }
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        activity.handler.sendEmptyMessageDelayed(1, 150);
    }


    @Override
    public void onResponse(GetEmployerInfoStateBean response) {
        GetEmployerInfoStateBean bean = response;
        handleEmployerInfoState(bean);
    }
}
