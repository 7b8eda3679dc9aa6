package com.brariro.activity.teacher;

import android.view.View;

import com.brariro.base.OnItemClickListener;

/**
 * Forwards the tapped position unchanged to startApplyActivity on the owning activity.
 */
class TaskItemDeleteListener implements OnItemClickListener {
    TaskItemDeleteListener(TeacherParticipateTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.activity.startApplyActivity(position);
    }

    final TeacherParticipateTaskActivity activity;
}
