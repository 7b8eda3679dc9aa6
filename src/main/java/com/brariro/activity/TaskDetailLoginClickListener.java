package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

/**
 * @see 教师登陆点击事件
 *
 */
class TaskDetailLoginClickListener implements View.OnClickListener{
	
	final TaskDetailActivity activity;
	
	TaskDetailLoginClickListener(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any click closes loginPopup; only bt_select_yes opens login and finishes this screen.
		activity.loginPopup.dismiss();
		switch (v.getId()) {
		case R.id.bt_select_yes:
			//弹出登录界面
			IntentUtils.startActivity(activity, LoginActivity.class);
			activity.finish();
			break;
		}
	}
}
