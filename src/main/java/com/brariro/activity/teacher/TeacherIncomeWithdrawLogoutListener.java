package com.brariro.activity.teacher;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

class TeacherIncomeWithdrawLogoutListener implements View.OnClickListener {
	
	final TeacherIncomeWithdrawActivity activity;
	
	TeacherIncomeWithdrawLogoutListener(TeacherIncomeWithdrawActivity teacherIncomeWithdrawActivity) {
		activity = teacherIncomeWithdrawActivity;
	}
	
	@Override
	public void onClick(View v) {
		// The password popup closes on any click. Its close opens login and finishes this
		// screen, so the withdrawal must be started again.
		activity.passwordPopup.dismiss();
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
