package com.brariro.activity;

import android.view.View;

import com.brariro.R;

class ContactsInviteClickListener implements View.OnClickListener {

	final ContactsActivity activity;
	
	ContactsInviteClickListener(ContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.actionDialog.dismiss();
		switch (v.getId()) {
		case R.id.btn_confirm:
			// The position was stored on the popup when it opened. It indexes contacts, so
			// that list must not change in between.
			int position = activity.actionDialog.getMode();
			activity.presenter.onContactDeleted(position, activity.userId+"", activity.contacts.get(position).userId, activity.token);
			break;
		}
	}
}
