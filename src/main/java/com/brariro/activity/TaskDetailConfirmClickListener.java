/*
 * Click handler for the apply confirmation prompt. cancelConfirmPopup is dismissed if it is still
 * showing, and only bt_select_yes goes on to applyTask.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.R;

/**
 * @see 提示报名确认点击事件
 *
 */
class TaskDetailConfirmClickListener implements View.OnClickListener{
	
	final TaskDetailActivity activity;
	
	TaskDetailConfirmClickListener(TaskDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.cancelConfirmPopup.isShowing()){
			activity.cancelConfirmPopup.dismiss();
		}
		switch (v.getId()) {
		case R.id.bt_select_yes: //确定
			//报名
			activity.applyTask();
			break;
		}
	}
}
