/*
 * Turns a task-detail response for the teacher-choice page into page state and messages for its
 * detailHandler. A network error posts 1 and a null body 2, both after 150 ms; code "1" stores the
 * task, fills the page's texts and posts 4 with the user list at once; any other code posts 8
 * after 150 ms.
 */
package com.brariro.activity.student;

import android.os.Message;

import com.brariro.net.GetTaskDetailStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

/**
 * 该回掉处理"加载故事认领老师列表"情景
 */
class TaskDetailCallback extends OkHttpClientUtils.ResultCallback<GetTaskDetailStateBean> {
    
    private final StudentChoseTeacherDetailActivity activity;
    
    TaskDetailCallback(StudentChoseTeacherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        activity.detailHandler.sendEmptyMessageDelayed(1, 150);
    }

    @Override
    public void onResponse(GetTaskDetailStateBean response) {
        handleTaskDetail(response);
    }
    
    
    public void handleTaskDetail(GetTaskDetailStateBean state) {
        if (null == state) {
            activity.detailHandler.sendEmptyMessageDelayed(2, 150);
        } else {
            if ("1".equals(state.code)) {
                //成功
                //顯示數據
                activity.taskInfo = state.task;
                // When opened from a system message the page takes its reward, duration, notes and
                // publish time from this response, and teacherList is reset to an empty list.
                if (activity.fromSystemMessage) {//來自系統消息
                    // The reward's string form picks the label: "15" and "28" each have a fixed
                    // text, and anything else, e.g. 50, becomes "50元心意礼品".
                    String reward = activity.taskInfo.reward + "";
                    if (reward.equals("15")) {
                        activity.rewardText.setText("15元一杯老师");
                    } else if (reward.equals("28")) {
                        activity.rewardText.setText("28元一杯咖啡");
                    } else {
                        activity.rewardText.setText(reward + "元心意礼品");
                    }
                    activity.durationText.setText(PresenterFactory.formatTimeLength(activity.taskInfo.timeLength));
                    activity.notesText.setText(activity.taskInfo.notes);
                    activity.publishTimeText.setText(activity.taskInfo.relativeToCurrentTime);
                    activity.teacherList = new ArrayList<>();
                } 
                // The price label and notes are set on every success, whatever the page was opened
                // from.
                activity.priceLabelText.setText(activity.taskInfo.weikeNameAndLevel);
                activity.notesText.setText(activity.taskInfo.notes);
                //解析数据
                Message msg1 = activity.detailHandler.obtainMessage();
                // taskInfo is assigned before message 4 is sent, so it is set by the time the
                // handler runs.
                msg1.what = 4;
                msg1.obj = state.userList;
                activity.detailHandler.sendMessage(msg1);
            } else {
                //失败
                activity.detailHandler.sendEmptyMessageDelayed(8, 150);
            }
        }
    }
}
