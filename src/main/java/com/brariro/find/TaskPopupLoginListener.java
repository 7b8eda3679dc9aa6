/*
 * Handles clicks in TaskListFragment's loginPopup; a click on bt_select_yes opens LoginActivity
 * and finishes the host activity.
 */
package com.brariro.find;

import android.view.View;
import android.view.View.OnClickListener;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

/**
 * This is the same flow for loginPopup, keyed on bt_select_yes.
 */
class TaskPopupLoginListener implements OnClickListener {
	final TaskListFragment fragment;

	TaskPopupLoginListener(TaskListFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onClick(View v) {
		// Dismissal comes before the switch, so every click closes the popup.
		fragment.loginPopup.dismiss();
		switch (v.getId()) {
		case R.id.bt_select_yes:
			IntentUtils.startActivity(fragment.getActivity(), LoginActivity.class);
			fragment.getActivity().finish();
			break;
		default:
			break;
		}
	}
}
