package com.brariro.chat;

import com.easemob.EMCallBack;

/** Redraws a received message's row when its download status changes. */
class AckStatusCallback implements EMCallBack {

	private final BaseChatMessageView view;

	AckStatusCallback(BaseChatMessageView view) {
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
