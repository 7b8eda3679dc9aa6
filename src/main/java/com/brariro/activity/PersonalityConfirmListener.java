/*
 * Handles the birthday popup. Only the confirm text reads the picked date and submits it through
 * updateBirthday. The popup is dismissed after every click, after any submission.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.R;

/**
 * 确认按钮点击事件监听器
 *
 */
class PersonalityConfirmListener implements View.OnClickListener {
	final PersonalityInfomationActivity activity;
	
	PersonalityConfirmListener(PersonalityInfomationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.confirmText://点击“确定”
			String birthday = activity.birthdayPopup.getDate();
			activity.updateBirthday(birthday);
			break;
		}
		
		activity.birthdayPopup.dismiss();
	}
}
