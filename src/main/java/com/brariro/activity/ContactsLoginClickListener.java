package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

class ContactsLoginClickListener implements View.OnClickListener {

	final ContactsActivity activity;
	
	ContactsLoginClickListener(ContactsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The popup is dismissed on any click. Only close opens login and finishes this
		// screen.
		activity.noticePopup.dismiss();
		switch (v.getId()) {
		case R.id.close:
			IntentUtils.startActivity(activity,LoginActivity.class);
			activity.finish();
			break;
		}
	}
}
