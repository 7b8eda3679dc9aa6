package com.brariro.activity.teacher;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

class ApplySuccessLogoutListener implements View.OnClickListener {
	
	final TeacherApplySuccessActivity activity;
	
	ApplySuccessLogoutListener(TeacherApplySuccessActivity teacherApplySuccessActivity) {
		activity = teacherApplySuccessActivity;
	}
	
	@Override
	public void onClick(View v) {
		// The popup menu closes on any click. Only close opens login and finishes this
		// screen.
		activity.popupMenu.dismiss();
		switch (v.getId()) {
		case R.id.close:
			IntentUtils.startActivity(activity, LoginActivity.class);
			activity.finish();
			break;
		default:
			break;
		}
	}

}
