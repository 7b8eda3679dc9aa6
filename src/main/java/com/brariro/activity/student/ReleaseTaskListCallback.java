/*
 * Fetches a task list for the release-task-list activity and passes the whole list to its handler
 * as code 4 after 50 ms. A null result posts 2, any code other than "1" posts 8, and a failed
 * request posts 1, each after 150 ms.
 */
package com.brariro.activity.student;

import android.os.Message;

import com.brariro.net.GetTaskListStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class ReleaseTaskListCallback extends ResultCallback<GetTaskListStateBean> {

    final StudentReleaseTaskListActivity activity;

    ReleaseTaskListCallback(StudentReleaseTaskListActivity activity) {
        this.activity = activity;
    }

    public void handleTaskListState(GetTaskListStateBean response) {
        if (response == null) {
            activity.handler.sendEmptyMessageDelayed(2, 150);
        } else {
            String code = response.code;
            if ("1".equals(code)) {
                // An empty list is not filtered out here, unlike in the home callback, so the
                // handler receives it as it is.
                Message message = activity.handler.obtainMessage();
                message.what = 4;
                message.obj = response.taskList;
                activity.handler.sendMessageDelayed(message, 50);
            } else {
                activity.handler.sendEmptyMessageDelayed(8, 150);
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
