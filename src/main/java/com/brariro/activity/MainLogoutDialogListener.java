package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

/**
 * Login tip shown to guests: the go-to-login button opens the login screen, any button dismisses.
 */
class MainLogoutDialogListener implements View.OnClickListener {
	final MainActivity activity;

	MainLogoutDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginTipPopup.dismiss();
		switch (v.getId()) {
		case R.id.bt_select_yes:
			IntentUtils.startActivity(activity, LoginActivity.class);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
