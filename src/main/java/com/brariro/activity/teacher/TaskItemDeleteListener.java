package com.brariro.activity.teacher;

import android.view.View;

import com.brariro.base.OnItemClickListener;

/**
 * Forwards the tapped position unchanged to deleteTask on the owning activity.
 */
class TaskItemDeleteListener implements OnItemClickListener {
    TaskItemDeleteListener(TeacherParticipateTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.activity.deleteTask(position);
    }

    final TeacherParticipateTaskActivity activity;
}
