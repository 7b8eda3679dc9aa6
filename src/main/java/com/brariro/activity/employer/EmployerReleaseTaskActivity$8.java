package com.brariro.activity.employer;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.PersonalityInfomationActivity;
import com.brariro.utils.IntentUtils;

/**
 * 个人信息不完善时弹出的dialog的回调
 */
class EmployerReleaseTaskActivity$8 implements android.view.View.OnClickListener {
	final EmployerReleaseTaskActivity activity;

	EmployerReleaseTaskActivity$8(EmployerReleaseTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes on any button. Only bt_select_yes opens the personal-info screen and
		// finishes this activity.
		activity.incompleteInfoDialog.dismiss();
		switch (v.getId()) {
		case R.id.bt_select_yes:
			IntentUtils.startActivity(activity, PersonalityInfomationActivity.class);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
