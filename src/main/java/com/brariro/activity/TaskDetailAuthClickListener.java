package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.teacher.TeacherAuthenticateStepOneActivity;
import com.brariro.utils.IntentUtils;

/**
 * @see 个人认证点击事件
 *
 */
class TaskDetailAuthClickListener implements View.OnClickListener{
	
	final TaskDetailActivity activity;
	
	TaskDetailAuthClickListener(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The popup closes on any click; only positive opens authentication and finishes this
		// screen.
		activity.applyPopup.dismiss();
		switch (v.getId()) {
		case R.id.positive:
			IntentUtils.startActivity(activity, TeacherAuthenticateStepOneActivity.class);
			activity.finish();
			break;
		}
	}
}
