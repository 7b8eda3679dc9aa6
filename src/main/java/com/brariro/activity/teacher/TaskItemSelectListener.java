/*
 * Adapter item click listener that forwards the tapped position unchanged to openTaskFinish on the
 * task activity.
 */
package com.brariro.activity.teacher;

import android.view.View;

import com.brariro.base.OnItemClickListener;

class TaskItemSelectListener implements OnItemClickListener {
    TaskItemSelectListener(TeacherParticipateTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        this.activity.openTaskFinish(position);
    }

    final TeacherParticipateTaskActivity activity;
}
