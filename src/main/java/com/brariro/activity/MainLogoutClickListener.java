/*
 * Handles clicks on the popup held in menuPopup. Every click closes it; only bt_relogin also ends
 * the local login and moves to the login screen.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.PresenterFactory;

/**
 * Forced-offline popup: its button ends the local login and opens the login screen.
 */
class MainLogoutClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainLogoutClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.menuPopup.dismiss();
		switch (v.getId()) {
		case R.id.bt_relogin:
			// The already_login_flag preference is set to false and PresenterFactory.clearAll runs
			// before LoginActivity starts and MainActivity finishes.
			ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "already_login_flag", false);
			PresenterFactory.clearAll();
			IntentUtils.startActivity(activity, LoginActivity.class);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
