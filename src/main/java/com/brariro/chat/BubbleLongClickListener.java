package com.brariro.chat;

import android.view.View;

/** A long press on a bubble selects the message (the screen shows its actions). */
class BubbleLongClickListener implements View.OnLongClickListener {

	private final BaseChatMessageView view;

	BubbleLongClickListener(BaseChatMessageView view) {
		this.view = view;
	}

	@Override
	public boolean onLongClick(View v) {
		if (view.listener != null) {
			view.listener.onMessageSelected(view.message);
		}
		return true;
	}
}
