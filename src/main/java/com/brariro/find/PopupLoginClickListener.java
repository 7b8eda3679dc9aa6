package com.brariro.find;

import android.view.View;
import android.view.View.OnClickListener;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

/**
 * Any button dismisses the popup. bt_select_yes also opens LoginActivity and finishes the host
 * activity, so back does not return here.
 */
class PopupLoginClickListener implements OnClickListener {
	final MicrolectureDetailFragment fragment;

	PopupLoginClickListener(MicrolectureDetailFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onClick(View v) {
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
