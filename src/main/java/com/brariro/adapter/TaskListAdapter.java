/*
 * Clickable task list that builds TaskViewHolder rows. On a click it opens a detail screen for the
 * TaskInfoBean. The screen depends on login state and on the user id and type stored in
 * preferences.
 */
package com.brariro.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.brariro.activity.TaskDetailActivity;
import com.brariro.activity.student.StudentChoseTeacherDetailActivity;
import com.brariro.adapter3.TaskViewHolder;
import com.brariro.base.BaseItemHolder;
import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.PresenterFactory;

import java.util.ArrayList;

public class TaskListAdapter extends ClickableListAdapter<TaskInfoBean> {

    public TaskListAdapter(AbsListView listView, ArrayList<TaskInfoBean> items) {
        super(listView, items);
    }

    @Override
    protected BaseItemHolder<TaskInfoBean> createHolder(int position) {
        // The holder is built with the position of the row that first needed it.
        return new TaskViewHolder(position);
    }

    @Override
    protected void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        TaskInfoBean bean = items.get(position);
        // Only a logged-in user of type "1" whose stored id equals the task's userId opens
        // StudentChoseTeacherDetailActivity. Everyone else, including logged-out users, gets
        // TaskDetailActivity. Every branch passes the whole bean under "task_detail_bundle".
        if (PresenterFactory.isLogin()) {
            // The id is read as an int stored under "userIdStr" and compared with == against the
            // int bean.userId.
            int userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
            String userType = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "userType");
            if (bean.userId == userId && "1".equals(userType)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("task_detail_bundle", bean);
                IntentUtils.startActivity(AndroidUtils.getCurrentActivity(), StudentChoseTeacherDetailActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("task_detail_bundle", bean);
                IntentUtils.startActivity(AndroidUtils.getCurrentActivity(), TaskDetailActivity.class, bundle);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("task_detail_bundle", bean);
            IntentUtils.startActivity(AndroidUtils.getCurrentActivity(), TaskDetailActivity.class, bundle);
        }
    }
}
