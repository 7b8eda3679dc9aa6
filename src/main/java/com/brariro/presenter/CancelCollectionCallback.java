/*
 * Handles the server's reply to the request CollectionPresenter.submitTask posts. It turns that
 * reply into a delayed message on the presenter's shared handler, and CollectionHandler later
 * passes that message to the view on the handler's thread.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils;

class CancelCollectionCallback extends OkHttpClientUtils.ResultCallback<GetOperationStateBean> {
	final CollectionPresenter owner;

	/**
	 * Row index from the caller. The request does not carry it; it only comes back in arg1, so the
	 * view knows which row to update.
	 */
	private final int position;

	CancelCollectionCallback(CollectionPresenter collectionPresenter,
			int position) {
		owner = collectionPresenter;
		this.position = position;
	}

	/**
	 * A null reply sends 2 (server busy). Code "1" sends 8 with the row in arg1, and "-5" sends 4
	 * (token invalid). Any other code posts nothing.
	 */
	public void handleOperationState(GetOperationStateBean result) {
		if (result == null) {
			owner.handler.sendEmptyMessageDelayed(2, 150L);
		} else if ("1".equals(result.code)) {
			Message msg = owner.handler.obtainMessage(8);
			msg.arg1 = position;
			owner.handler.sendMessageDelayed(msg, 150L);
		} else if ("-5".equals(result.code)) {
			owner.handler.sendEmptyMessageDelayed(4, 150L);
		}
	}

	@Override
	public void onError(com.squareup.okhttp.Request request, Exception e) {
		e.printStackTrace();
		// A transport failure sends 1, which the view shows as network unavailable.
		owner.handler.sendEmptyMessageDelayed(1, 150L);
	}

	@Override
	public void onResponse(GetOperationStateBean result) {
		handleOperationState((GetOperationStateBean) result);
	}
}
