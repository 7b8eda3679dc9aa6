/*
 * Handles the chat screen's login reminder popup. Every tap closes it, and the close button also
 * opens the login screen and finishes the chat screen.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

class LoginRedirectClickListener implements View.OnClickListener{
	
	private final ChatActivity activity;
	
	LoginRedirectClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.reminderPopup.dismiss();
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
