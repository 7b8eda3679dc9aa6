/*
 * Turns message codes from the released-task list's network callbacks into UI work: error toasts,
 * building the list, opening a task's detail, showing the action dialog and removing a deleted
 * row. ReleaseTaskDetailCallback sends 1, 2, 16 and 32, and TaskOperationCallback sends 1, 2, 64,
 * 128 and 256; 4 carries the task list and 8 is another error code.
 */
package com.brariro.activity.student;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brariro.activity.TaskDetailActivity;
import com.brariro.adapter.TaskAdapter;
import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.ToastUtils;

import java.util.List;

class ReleaseTaskListHandler extends Handler {
    
    private final StudentReleaseTaskListActivity activity;
    
    ReleaseTaskListHandler(StudentReleaseTaskListActivity activity) {
        this.activity = activity;
    }

    
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
                // 1, 8, 16 and 256 all show the same network toast, while 2, sent when a callback
                // gets a null body, shows the busy toast.
                case 1:
                case 8:
                case 16:
                case 256:
                    ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
                    break;
                case 2:
                    ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
                    break;
                case 4:
                    // Own lists keep every task; other lists pass through filterOpenTasks first. A
                    // new TaskAdapter is built each time, and the click and edit listeners are set
                    // after it is assigned; the delete listener is added only for own lists.
                    List<TaskInfoBean> tempList = (List<TaskInfoBean>) msg.obj;
                    if (activity.isSelfList) {
                        activity.taskList = tempList;
                    } else {
                        activity.taskList = activity.filterOpenTasks(tempList);
                    }
                    activity.taskAdapter = new TaskAdapter(activity.taskList);
                    activity.setOnItemClickListener();
                    activity.recyclerView.setAdapter(activity.taskAdapter);
                    activity.setOnItemEditListener();
                    if (activity.isSelfList) {
                        activity.setOnItemDeleteListener();
                    }
                    // The container is emptied before the RecyclerView is added, replacing
                    // whatever it showed before.
                    activity.contentContainer.removeAllViews();
                    activity.contentContainer.addView(activity.recyclerView);
                    break;
                case 32:
                    TaskInfoBean task = (TaskInfoBean) msg.obj;
                    Bundle data = new Bundle();
                    data.putSerializable("task_detail_bundle", task);
                    IntentUtils.startActivity(activity, TaskDetailActivity.class, data);
                    break;
                case 128:
                    activity.showActionDialog();
                    break;
                case 64:
                    // arg1 is the row position recorded when the delete request was made; that row
                    // leaves taskList and the adapter is redrawn.
                    int position = msg.arg1;
                    activity.taskList.remove(position);
                    activity.taskAdapter.notifyDataSetChanged();
                    break;
            default:
                break;
        }
    }
}
