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
		activity.confirmPopup.dismiss();
		switch (v.getId()) {
		case R.id.no_login_view:
			// The position was stored on the popup when it opened. It indexes contactsList, so
			// that list must not change in between.
			int position = activity.confirmPopup.getPosition();
			activity.inviteHelper.invite(position,activity.currentId+"",activity.contactsList.get(position).getUserId(),activity.inviteType);
			break;
		}
	}
}
