/*
 * Handles the identity popup on the personal-info screen. The school choice opens a picker for
 * result with request code 1000, and two choices open the company category picker with code 1001;
 * each picker slides in from the bottom. One choice submits the clicked view's own text at once.
 * The popup is dismissed after every click.
 */
package com.brariro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brariro.R;

/**
 * 字段点击监听器
 *
 */
class PersonalityFieldClickListener implements View.OnClickListener {
	final PersonalityInfomationActivity activity;
	
	PersonalityFieldClickListener(PersonalityInfomationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pick: {//设置学校
			Intent intent = new Intent(activity, SetSchoolActivity.class);
			activity.startActivityForResult(intent, 1000);
			activity.overridePendingTransition(R.anim.activity_bottom_in,
					R.anim.activity_fade_out);
			break;
		}

		case R.id.photo: {//设置公司
			Intent intent = new Intent(activity, CompanyCategoryChoseActivity.class);
			activity.startActivityForResult(intent, 1001);
			activity.overridePendingTransition(R.anim.activity_bottom_in,
					R.anim.activity_fade_out);
			break;
		}

		case R.id.voice: {//设置自由职业
			// The clicked view must be a TextView, or this cast throws. Its trimmed label is sent
			// as the new value.
			String profession = ((TextView)v).getText().toString().trim();
			activity.updateSchool(profession);
			break;
		}
		
		case R.id.text: {//设置实习
			Intent intent = new Intent(activity, CompanyCategoryChoseActivity.class);
			// This uses the same 1001 request code as the company choice; only this extra differs.
			intent.putExtra("self_company_flag", true);
			activity.startActivityForResult(intent, 1001);
			activity.overridePendingTransition(R.anim.activity_bottom_in,
					R.anim.activity_fade_out);
			break;
		}
		}

		activity.schoolPopup.dismiss();
	}
}
