/*
 * Opens the delete dialog on a long press of a released task, but only for tasks whose status is
 * "-1" or "4".
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.base.OnItemLongClickListener;
import com.brariro.bean.TaskInfoBean;

class ReleaseTaskListDeleteListener implements OnItemLongClickListener {
    
    private final StudentReleaseTaskListActivity activity;
    
    ReleaseTaskListDeleteListener(StudentReleaseTaskListActivity activity) {
        this.activity = activity;
    }

    //长按删除故事
    @Override
    public void onItemLongClick(View view, int position) {
        String status = ((TaskInfoBean)activity.taskList.get(position)).status;
        // Those are the statuses the item click routes to the overdue and finished pages; long
        // presses on any other task do nothing.
        if ("-1".equals(status)  || "4".equals(status)) {
            //显示删除故事对话框
            activity.showDeleteDialog(position);
        }
    }
}
