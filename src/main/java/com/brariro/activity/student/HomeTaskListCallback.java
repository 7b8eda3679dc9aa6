/*
 * Fetches the task list for the home screen and hands its first task to the activity's handler as
 * code 2048. A null result posts 2, and any code other than "1" or a failed request posts 1, both
 * after 150 ms.
 */
package com.brariro.activity.student;

import android.os.Message;

import com.brariro.net.GetTaskListStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class HomeTaskListCallback extends ResultCallback<GetTaskListStateBean> {

    final StudentHomeActivity activity;

    HomeTaskListCallback(StudentHomeActivity activity) {
        this.activity = activity;
    }

    public void handleTaskListState(GetTaskListStateBean response) {
        if (response == null) {
            activity.handler.sendEmptyMessageDelayed(2, 150);
        } else {
            String code = response.code;
            if ("1".equals(code)) {
                // This check runs before get(0), which would throw IndexOutOfBoundsException on an
                // empty list.
                if (response.taskList.isEmpty()) {
                    return;
                }
                Message message = activity.handler.obtainMessage();
                message.what = 2048;
                // Only the first task is passed on, as code 2048. An empty list passes nothing on.
                message.obj = response.taskList.get(0);
                activity.handler.sendMessage(message);
            } else {
                // Codes other than "1" share code 1 with onError, so the handler cannot tell the
                // two apart.
                activity.handler.sendEmptyMessageDelayed(1, 150);
            }
        }

    }

    @Override
    public void onResponse(GetTaskListStateBean response) {
        GetTaskListStateBean bean = response;
        handleTaskListState(bean);
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        activity.handler.sendEmptyMessageDelayed(1, 150);
    }
}
