/*
 * Maps message codes from the price callbacks to view calls on the handler's thread, calling
 * view.onLoadMore() first for every message. Codes 8 and 4 read prices from arg1 and arg2, and 32
 * reads a String from obj.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;

class PriceHandler extends Handler{
	final PricePresenter presenter;
	PriceHandler(PricePresenter presenter){
		this.presenter=presenter;
	}

	@Override
	public void handleMessage(Message msg) {
		this.presenter.view.onLoadMore();
		switch (msg.what) {
		case 1:
			this.presenter.view.showError();
			break;
		case 2:
			this.presenter.view.showFailure();
			break;
		case 16:
			this.presenter.view.onCancel();
			break;
		case 8:
			int myServicePrice=msg.arg1;
			this.presenter.view.showPostCount(myServicePrice);
			break;
		case 64:
			this.presenter.view.onSubmit();
			break;
		case 4:
			// For example, a range of 50 to 300 arrives as arg1=50 and arg2=300 and becomes
			// updateProgress(50, 300).
			int startPrice=msg.arg1;
			int endPrice=msg.arg2;
			this.presenter.view.updateProgress(startPrice, endPrice);
			break;
		case 32:
			String msgText = (String) msg.obj;
			this.presenter.view.showToast(msgText);
			break;
		default:
			throw new ThreadDeath();
		}
	}
}
