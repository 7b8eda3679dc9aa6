/*
 * Reports the result of a delete request for one row of the released-task list through the list's
 * handler, every message going out after 150 ms. An error posts 1, a null body 2, code "1" posts
 * 64 with the row position in arg1, "-5" posts 128 and any other code 256.
 */
package com.brariro.activity.student;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

/**
 * 任务删除操作回调
 */
class TaskOperationCallback extends OkHttpClientUtils.ResultCallback<GetOperationStateBean> {
    
    private final StudentReleaseTaskListActivity activity;
    
    /**被删除的与listview中的位置*/
    private final int position;
    
    TaskOperationCallback(StudentReleaseTaskListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        activity.handler.sendEmptyMessageDelayed(
                1, 
                150);
    }

    @Override
    public void onResponse(GetOperationStateBean response) {
        handleOperationResult(response);
    }
    
    public void handleOperationResult(GetOperationStateBean state) {
        if (null == state) {
            activity.handler.sendEmptyMessageDelayed(
                    2, 
                    150);
        } else {
            if ("1".equals(state.code)) {
                //发送消息告诉主界面删除成功
                Message msg = activity.handler.obtainMessage();
                // ReleaseTaskListHandler removes the row at arg1 from taskList on 64, so position
                // must be the row's index when the request was made.
                msg.what = 64;
                msg.arg1 = position;
                activity.handler.sendMessageDelayed(msg, 150);
            } else if ("-5".equals(state.code)) {
                // On "-5" the handler opens the action dialog instead of showing a toast.
                activity.handler.sendEmptyMessageDelayed(
                        128, 
                        150);
            } else {
                activity.handler.sendEmptyMessageDelayed(
                        256, 
                        150);
            }
        }
    }
}
