package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

class TaskDetailLoginDialogClickListener implements View.OnClickListener{
	
	final TaskDetailActivity activity;
	
	TaskDetailLoginDialogClickListener(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any click closes sharePopup; only close opens login and finishes this screen.
		activity.sharePopup.dismiss();
		switch (v.getId()) {
		case R.id.close:
			IntentUtils.startActivity(activity, LoginActivity.class);
			activity.finish();
			break;
		}
	}
}
