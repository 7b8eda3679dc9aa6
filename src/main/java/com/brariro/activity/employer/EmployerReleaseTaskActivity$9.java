package com.brariro.activity.employer;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

/**
 * 提示用户未登录时弹出的dialog的回调
 */
class EmployerReleaseTaskActivity$9 implements android.view.View.OnClickListener {
	final EmployerReleaseTaskActivity activity;

	EmployerReleaseTaskActivity$9(EmployerReleaseTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes on any click. Only bt_sure opens login and finishes this activity.
		activity.loginDialog.dismiss();
		switch (v.getId()) {
		case R.id.bt_sure:
			IntentUtils.startActivity(activity, LoginActivity.class);
			activity.finish();
			break;
		}
	}
}
