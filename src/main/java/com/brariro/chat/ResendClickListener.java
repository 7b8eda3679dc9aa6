package com.brariro.chat;

import android.view.View;

/** The resend button of a failed message sends it again. */
class ResendClickListener implements View.OnClickListener {

	private final BaseChatMessageView view;

	ResendClickListener(BaseChatMessageView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.listener != null) {
			view.listener.onMessageSent(view.message);
		}
	}
}
