package com.brariro.find;

import android.view.View;
import android.view.View.OnClickListener;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

/**
 * Any collectPopup button dismisses it. close also opens LoginActivity and finishes the host
 * activity.
 */
class TaskCollectLoginListener implements OnClickListener {
	final TaskListFragment fragment;

	TaskCollectLoginListener(TaskListFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onClick(View v) {
		fragment.collectPopup.dismiss();
		switch (v.getId()) {
		case R.id.close:
			IntentUtils.startActivity(fragment.getActivity(), LoginActivity.class);
			fragment.getActivity().finish();
			break;
		default:
			break;
		}
	}
}
