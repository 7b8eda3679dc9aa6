/*
 * Reports the outcome of removing one task from the collected list, using the list position given
 * when the callback was built. Code "1" posts 128 at once with that position in arg1, so the
 * handler drops that row. Code "-5" posts 256, other codes post 512, a null body posts 4 and an
 * error posts 1, each after 150 ms.
 */
package com.brariro.activity.teacher;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

//移除任务结果回调
class TaskRemoveCallback extends OkHttpClientUtils.ResultCallback<GetOperationStateBean> {
    TaskRemoveCallback(TeacherParticipateTaskActivity activity, int position) {
        this.activity = activity;
        // The position is fixed when the request is made, and the handler removes whatever row is
        // at that index when the reply arrives.
        this.position = position;
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        this.activity.handler.sendEmptyMessageDelayed(1, 150);
    }

    @Override
    public void onResponse(GetOperationStateBean response) {
        handleOperationResult(response);
    }

    public void handleOperationResult(GetOperationStateBean bean) {
        if (bean == null) {
            this.activity.handler.sendEmptyMessageDelayed(4, 150);
        } else if ("1".equals(bean.code)) {
            Message message = this.activity.handler.obtainMessage();
            message.what = 128;
            message.arg1 = this.position;
            // This message is sent without a delay and carries only arg1; obj is left unset.
            this.activity.handler.sendMessage(message);
        } else if ("-5".equals(bean.code)) {
            this.activity.handler.sendEmptyMessageDelayed(256, 150);
        } else {
            this.activity.handler.sendEmptyMessageDelayed(512, 150);
        }
    }

    private final int position;
    final TeacherParticipateTaskActivity activity;
}
