package com.brariro.activity.teacher;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

class TeacherHomeLogoutDialogListener implements View.OnClickListener {
	
	final TeacherHomeActivity activity;
	
	TeacherHomeLogoutDialogListener(TeacherHomeActivity teacherHomeActivity) {
		activity = teacherHomeActivity;
	}
	
	@Override
	public void onClick(View v) {
		// The chat menu closes on every click. Only bt_select_yes starts login and finishes this
		// activity.
		activity.chatMenu.dismiss();
		switch (v.getId()) {
		case R.id.bt_select_yes:
			IntentUtils.startActivity(activity, LoginActivity.class);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
