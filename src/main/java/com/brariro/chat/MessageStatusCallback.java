package com.brariro.chat;

import com.easemob.EMCallBack;

/** Redraws a sent message's row when its send status changes. */
class MessageStatusCallback implements EMCallBack {

	private final BaseChatMessageView view;

	MessageStatusCallback(BaseChatMessageView view) {
		this.view = view;
	}

	@Override
	public void onSuccess() {
		view.onStatusChanged();
	}

	@Override
	public void onError(int code, String message) {
		view.onStatusChanged();
	}

	@Override
	public void onProgress(int progress, String status) {
		view.onStatusChanged();
	}
}
