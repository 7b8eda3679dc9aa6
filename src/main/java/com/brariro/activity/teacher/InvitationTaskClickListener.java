/*
 * Handles clicks in the task screen's bottom popup. The popup is dismissed on every click, and
 * only btn_menu1 goes on to ask the activity to refuse the task.
 */
package com.brariro.activity.teacher;

import android.view.View;

import com.brariro.R;

class InvitationTaskClickListener implements View.OnClickListener {
	
	final TeacherLookDetailTheInvitationTaskActivity activity;
	
	InvitationTaskClickListener(TeacherLookDetailTheInvitationTaskActivity theInvitationTaskActivity) {
		activity = theInvitationTaskActivity;
	}

	@Override
	public void onClick(View v) {
		activity.bottomPopup.dismiss();
		switch (v.getId()) {
		case R.id.btn_menu1:
			// 拒绝邀请
			activity.requestRefuseTask();
			break;
			
		default:
			break;
		}
	}

}
