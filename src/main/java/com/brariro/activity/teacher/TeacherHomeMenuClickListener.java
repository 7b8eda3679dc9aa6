/*
 * Routes taps in the teacher home screen's bottom menu. One button adds a contact and one opens
 * the more menu, whose confirm button blacklists the user. A third launches the report reason
 * screen for this teacher.
 */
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
		// The bottom menu closes before any action, so the menu opened by bt_add_to_blacklist does not stack
		// on it.
		activity.bottomMenu.dismiss();
		switch (v.getId()) {
		case R.id.bt_add_good_friend:
			activity.addContact();
			break;

		case R.id.bt_add_to_blacklist:
			activity.showMoreMenu();
			break;
			
		case R.id.bt_report:
			// 点击举报,进入举报理由选择界面
			Intent intent = new Intent(activity, ReportChoseReasonActivity.class);
			intent.putExtra("userIdStr", "" + activity.teacherIdStr);
			// Request code 4369 tags this launch, so the report result can be told apart when it
			// comes back to the activity.
			activity.startActivityForResult(intent, 4369);
			// The push-bottom animations replace the default transition, so the report screen
			// slides in from the bottom.
			activity.overridePendingTransition(R.anim.push_bottom_in,
					R.anim.push_bottom_out);
			break;
		default:
			break;
		}
	}
}
