package com.brariro.chat;

/** Redraws a message row on the UI thread. */
class UiUpdateRunnable implements Runnable {

	private final BaseChatMessageView view;

	UiUpdateRunnable(BaseChatMessageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.onRefresh();
	}
}
