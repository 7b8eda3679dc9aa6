package com.brariro.activity.teacher;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

class InvitationTaskLogoutListener implements View.OnClickListener {
	
	final TeacherLookDetailTheInvitationTaskActivity activity;
	
	InvitationTaskLogoutListener(TeacherLookDetailTheInvitationTaskActivity theInvitationTaskActivity) {
		activity = theInvitationTaskActivity;
	}

	@Override
	public void onClick(View v) {
		// The invitation popup closes on every click. Only close opens login and finishes the
		// task detail screen.
		activity.invitationPopup.dismiss();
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
