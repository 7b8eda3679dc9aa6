package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

/** The login popup closes on any click; its button opens login and closes the statement. */
class IncomeStatementLogoutListener implements View.OnClickListener {
	final IncomeStatementActivity activity;

	IncomeStatementLogoutListener(IncomeStatementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		switch (v.getId()) {
		case R.id.close:
			IntentUtils.startActivity(activity, LoginActivity.class);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
