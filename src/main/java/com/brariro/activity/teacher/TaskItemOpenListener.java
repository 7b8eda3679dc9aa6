/*
 * Adapter item click listener that forwards the tapped position unchanged to showBottomPopup on
 * the task activity.
 */
package com.brariro.activity.teacher;

import android.view.View;

import com.brariro.base.OnItemClickListener;

class TaskItemOpenListener implements OnItemClickListener {
    TaskItemOpenListener(TeacherParticipateTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        this.activity.showBottomPopup(position);
    }

    final TeacherParticipateTaskActivity activity;
}
