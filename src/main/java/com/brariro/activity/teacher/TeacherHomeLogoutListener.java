/*
 * Listens to the home screen's invite menu, which the home handler shows when an operation returns
 * code -5. The menu is dismissed on every click. Only close starts the login screen and finishes
 * the home activity.
 */
package com.brariro.activity.teacher;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

class TeacherHomeLogoutListener implements View.OnClickListener {
	final TeacherHomeActivity activity;
	
	TeacherHomeLogoutListener(TeacherHomeActivity teacherHomeActivity) {
		activity = teacherHomeActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.inviteMenu.dismiss();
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
