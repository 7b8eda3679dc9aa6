/*
 * Turns the response of a task-detail request made from the released-task list into messages for
 * that list's handler. A network error posts 1, a null body posts 2, code "1" posts 32 with the
 * task so ReleaseTaskListHandler opens the detail page, and any other code posts 16. The three
 * error messages go out after 150 ms, while 32 is sent at once.
 */
package com.brariro.activity.student;

import android.os.Message;

import com.brariro.net.GetTaskDetailStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

/**
 * 查看故事详情网络请求回调
 *
 */
class ReleaseTaskDetailCallback extends OkHttpClientUtils.ResultCallback<GetTaskDetailStateBean> {

    private final StudentReleaseTaskListActivity activity;
    
    ReleaseTaskDetailCallback(StudentReleaseTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        activity.handler.sendEmptyMessageDelayed(
                1, 
                150);
    }

    @Override
    public void onResponse(GetTaskDetailStateBean response) {
        handleTaskDetail(response);
    }
    
    /**
     * onResponse only forwards here; being public, this can also be given a parsed bean directly.
     */
    public void handleTaskDetail(GetTaskDetailStateBean state) {
        if (null == state) {
            activity.handler.sendEmptyMessageDelayed(
                    2, 
                    150);
        } else {
            if ("1".equals(state.code)) {
                //成功，开始解析数据
                Message msg1 = activity.handler.obtainMessage();
                msg1.what = 32;
                msg1.obj = state.task;
                activity.handler.sendMessage(msg1);
            } else {
                //失败
                activity.handler.sendEmptyMessageDelayed(
                        16,
                        150);
            }
        }
    }
}
