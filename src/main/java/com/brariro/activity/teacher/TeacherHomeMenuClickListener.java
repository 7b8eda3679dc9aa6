package com.brariro.activity.teacher;

import android.content.Intent;
import android.view.View;

import com.brariro.R;
import com.brariro.activity.ReportChoseReasonActivity;

/**
 * 底部菜单点击事件监听器
 *
 */
class TeacherHomeMenuClickListener implements View.OnClickListener {
	
	final TeacherHomeActivity activity;
	
	TeacherHomeMenuClickListener(TeacherHomeActivity teacherHomeActivity) {
		activity = teacherHomeActivity;
	}
	
	@Override
	public void onClick(View v) {
		// The bottom menu closes before any action, so the menu opened by moreBtn does not stack
		// on it.
		activity.bottomMenu.dismiss();
		switch (v.getId()) {
		case R.id.addContactBtn:
			activity.addContact();
			break;

		case R.id.moreBtn:
			activity.showMoreMenu();
			break;
			
		case R.id.reportBtn:
			// 点击举报,进入举报理由选择界面
			Intent intent = new Intent(activity, ReportChoseReasonActivity.class);
			// Joining with "" always yields a String extra. A null id becomes the text "null".
			intent.putExtra("userIdStr", "" + activity.teacherIdStr);
			// onActivityResult must check for 4369 to pick up the report result.
			activity.startActivityForResult(intent, 4369);
			activity.overridePendingTransition(R.anim.slide_up_in_report_reason,
					R.anim.slide_up_out_report_reason);
			break;
		default:
			break;
		}
	}
}
