package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

/**
 * @see 个性完善点击事件
 * 
 * 
 */
class TaskDetailPersonalityClickListener implements View.OnClickListener {
	
	final TaskDetailActivity activity;

	TaskDetailPersonalityClickListener(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any click closes the confirm popup; only positive opens the profile screen and
		// finishes this one.
		activity.applyConfirmPopup.dismiss();
		switch (v.getId()) {
		case R.id.positive:
			// 弹出报名后编辑个人资料
			IntentUtils.startActivity(activity, PersonalityInfomationActivity.class);
			activity.finish();
			break;
		}
	}
}
