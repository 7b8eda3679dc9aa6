package com.brariro.chat;

import android.view.View;

/** A tap on a bubble: the screen may take it, otherwise the row handles it. */
class BubbleClickListener implements View.OnClickListener {

	private final BaseChatMessageView view;

	BubbleClickListener(BaseChatMessageView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.listener == null || !view.listener.shouldInterceptMessage(view.message)) {
			view.onItemClick();
		}
	}
}
