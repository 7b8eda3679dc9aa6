/*
 * Dismisses the gender popup on every click. The male row submits 男 through updateSex and the
 * female row submits 女; any other view only dismisses.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.R;

/**
 * 性别点击监听器
 *
 */
class GenderClickListener implements View.OnClickListener {
	final PersonalityInfomationActivity activity;
	
	GenderClickListener(PersonalityInfomationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.sexPopup.dismiss();
		
		switch(v.getId()){
		case R.id.rl_male:
			activity.updateSex("男");
			break;

		case R.id.rl_female:
			activity.updateSex("女");
			break;
		}
	}
}
