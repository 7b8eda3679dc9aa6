package com.brariro.activity.teacher;

import android.view.View;

import com.brariro.R;

/**
 * 更多菜单点击事件监听器
 * 
 */
class TeacherHomeActionClickListener implements View.OnClickListener {
	
	final TeacherHomeActivity activity;
	
	TeacherHomeActionClickListener(TeacherHomeActivity teacherHomeActivity) {
		activity = teacherHomeActivity;
	}
	
	@Override
	public void onClick(View v) {
		// The more menu closes on every click. In this menu the bt_sure id adds the user to the
		// blacklist.
		activity.moreMenu.dismiss();
		switch (v.getId()) {
		case R.id.bt_sure:
			// 添加到黑名单
			activity.addToBlacklist();
			break;

		default:
			break;
		}
	}
}
