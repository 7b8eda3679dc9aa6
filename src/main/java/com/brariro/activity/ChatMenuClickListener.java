/*
 * Handles clicks in the chat message options popup. The popup is dismissed on every click first,
 * and then only the message action button copies the popup's message to the clipboard.
 */
package com.brariro.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.brariro.R;

class ChatMenuClickListener implements OnClickListener {

	ChatActivity activity;

	ChatMenuClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.messageOptionPopup.dismiss();
		switch (v.getId()) {
		case R.id.btn_msg_action:
			activity.copyToClipBoard(activity.messageOptionPopup.getMessage());
			break;
		default:
			break;
		}
	}

}
