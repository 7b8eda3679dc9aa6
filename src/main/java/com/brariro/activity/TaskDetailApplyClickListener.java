/*
 * Click handler for the cancel-apply prompt on the task detail screen. The popup closes on any
 * click, and only bt_cancel_apply_sure goes on to cancelApply.
 */
package com.brariro.activity;

import android.view.View;
import com.brariro.R;

/**
 * @see 提示报名取消点击事件
 *
 */
class TaskDetailApplyClickListener implements View.OnClickListener{
	
	final TaskDetailActivity activity;
	
	TaskDetailApplyClickListener(TaskDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.cancelApplyPopup.isShowing()){
			activity.cancelApplyPopup.dismiss();
		}
		switch (v.getId()) {
		case R.id.bt_cancel_apply_sure: //确定
			activity.cancelApply();
			break;
		}
	}
}
