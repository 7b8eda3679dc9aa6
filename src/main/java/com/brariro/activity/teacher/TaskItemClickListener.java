/*
 * Adapter item click listener that passes the tapped position unchanged to
 * loadGuzhuDetailByPosition on the task activity.
 */
package com.brariro.activity.teacher;

import android.view.View;

import com.brariro.base.OnItemClickListener;

class TaskItemClickListener implements OnItemClickListener {
    TaskItemClickListener(TeacherParticipateTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        this.activity.loadGuzhuDetailByPosition(position);
    }

    final TeacherParticipateTaskActivity activity;
}
