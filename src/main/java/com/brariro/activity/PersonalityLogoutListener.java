/*
 * Dismisses the head-picker popup on every click. Only the close view also opens the login screen
 * and finishes the personal-info activity.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

/**
 * 登出监听器
 *
 */
class PersonalityLogoutListener implements View.OnClickListener {
	final PersonalityInfomationActivity activity;
	
	PersonalityLogoutListener(PersonalityInfomationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.headPickerPopup.dismiss();
		
		switch (v.getId()) {
		case R.id.close:
			IntentUtils.startActivity(activity, LoginActivity.class);
			activity.finish();
			break;
		}
	}
}
