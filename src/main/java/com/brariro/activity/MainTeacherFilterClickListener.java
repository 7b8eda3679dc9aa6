package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;

/**
 * Teacher filter popup: all 5, male 6, female 7, by rank 8. The flag is saved (the teacher list
 * pages with the saved flag), shown by the filter icon and passed to the teacher list.
 */
class MainTeacherFilterClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainTeacherFilterClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.topMenuPopup.dismiss();
		int flag;
		switch (v.getId()) {
		case R.id.vgp_q1:
			flag = 5;
			break;
		case R.id.vgp_q2:
			flag = 6;
			break;
		case R.id.vgp_q3:
			flag = 7;
			break;
		case R.id.vgp_q4:
			flag = 8;
			break;
		default:
			return;
		}
		ConfigPrefs.putInt2(AndroidUtils.getAppContext(), "last_teacher_filter_flag", flag);
		activity.updateFilterIcon();
		activity.teacherFilterListener.onFilterSelected(flag);
	}
}
