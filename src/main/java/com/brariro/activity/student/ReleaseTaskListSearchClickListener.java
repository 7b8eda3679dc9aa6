package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;

/**
 * 删除
 *
 */
class ReleaseTaskListSearchClickListener implements View.OnClickListener {

    private final StudentReleaseTaskListActivity activity;
    
    ReleaseTaskListSearchClickListener(
            StudentReleaseTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The task id is read from deleteDialog after it is dismissed. Only btn_confirm, the
        // confirm button, sends the delete.
        activity.deleteDialog.dismiss();
        switch (v.getId()) {
            case R.id.btn_confirm:// 确定
                activity.deleteTask(activity.deleteDialog.getMode());
                break;
            default:
                break;
        }
    }
}
