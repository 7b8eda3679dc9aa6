package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;

/**
 * Partner filter popup: all 9, male 10, female 11. The flag is saved (the partner list pages with
 * the saved flag), shown by the filter icon and passed to the partner list.
 */
class MainPartnerFilterClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainPartnerFilterClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.filterPopup.dismiss();
		int flag;
		switch (v.getId()) {
		case R.id.rl_filter_all:
			flag = 9;
			break;
		case R.id.rl_filter_male:
			flag = 10;
			break;
		case R.id.rl_filter_female:
			flag = 11;
			break;
		default:
			return;
		}
		ConfigPrefs.putInt2(AndroidUtils.getAppContext(), "last_partner_filter_flag", flag);
		activity.updateFilterIcon();
		activity.partnerFilterListener.onFilterSelected(flag);
	}
}
