/*
 * Delivers the result of the won-task list request to the activity's handler. Code "1" posts 2 at
 * once with the task list in obj, and unknown codes post 8 at once. Code "-5" posts 256, a null
 * body posts 4 and an error posts 1, each after 150 ms.
 */
package com.brariro.activity.teacher;

import android.os.Message;

import com.brariro.net.GetTaskListStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

//中标任务列表结果回调
class ListInitCallback extends OkHttpClientUtils.ResultCallback<GetTaskListStateBean> {
    ListInitCallback(TeacherParticipateTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        this.activity.handler.sendEmptyMessageDelayed(1, 150);
    }

    @Override
    public void onResponse(GetTaskListStateBean response) {
        handleTaskListResult(response);
    }

    public void handleTaskListResult(GetTaskListStateBean bean) {
        if (bean == null) {
            this.activity.handler.sendEmptyMessageDelayed(4, 150);
        } else {
            if ("1".equals(bean.code)) {
                Message message = this.activity.handler.obtainMessage();
                message.what = 2;
                message.obj = bean.taskList;
                // The list goes out immediately, and the handler's case 2 stores it as wonTasks
                // and shows that tab.
                this.activity.handler.sendMessage(message);
            } else if ("-5".equals(bean.code)) {
                this.activity.handler.sendEmptyMessageDelayed(256, 150);
            } else {
                this.activity.handler.sendEmptyMessage(8);
            }
        }
    }

    final TeacherParticipateTaskActivity activity;
}
