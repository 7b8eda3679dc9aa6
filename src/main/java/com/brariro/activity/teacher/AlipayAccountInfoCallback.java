/*
 * Maps the outcome of the Alipay account request to message codes for the activity's handler, each
 * posted after 150 ms. A transport error gives 2 and a null body gives 4. Code "1" gives 8 with
 * the response bean attached, "-1" gives 16, and any other code gives 1.
 */
package com.brariro.activity.teacher;

import android.os.Message;

import com.brariro.net.GetSetingAlipayAccoutInfoStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

//AlipayAccount信息查询结果回调
class AlipayAccountInfoCallback extends OkHttpClientUtils.ResultCallback<GetSetingAlipayAccoutInfoStateBean> {
    AlipayAccountInfoCallback(TeacherSetingAlipayAccoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        this.activity.handler.sendEmptyMessageDelayed(2, 150);
    }

    @Override
    public void onResponse(GetSetingAlipayAccoutInfoStateBean response) {
        handleAlipayInfoResult(response);
    }

    public void handleAlipayInfoResult(GetSetingAlipayAccoutInfoStateBean obj) {
        if (obj == null) {
            this.activity.handler.sendEmptyMessageDelayed(4, 150);
        } else {
            // Putting the constant first keeps a null code out of every named branch, so it falls
            // to the final else and posts 1.
            if ("1".equals(obj.code)) {
                // obtainMessage ties the message to the same handler, so the bean reaches that
                // handler's case 8 through obj.
                Message message = this.activity.handler.obtainMessage();
                message.what = 8;
                message.obj = obj;
                this.activity.handler.sendMessageDelayed(message, 150);
            } else if ("-1".equals(obj.code)) {
                this.activity.handler.sendEmptyMessageDelayed(16, 150);
            } else {
                this.activity.handler.sendEmptyMessageDelayed(1, 150);
            }
        }
    }

    final TeacherSetingAlipayAccoutActivity activity;

}
