/*
 * Handles clicks in the owner's single-button popup: the popup always closes, and only the close
 * button opens the login screen and then finishes the current activity.
 */
package com.brariro.find;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

class DeleteClickListener implements View.OnClickListener {
	final MessageListFragment owner;

	DeleteClickListener(MessageListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.deleteDialog.dismiss();
		switch (v.getId()) {
		case R.id.close:
			IntentUtils.startActivity(owner.getActivity(), LoginActivity.class);
			owner.getActivity().finish();
			break;
		}
	}
}
