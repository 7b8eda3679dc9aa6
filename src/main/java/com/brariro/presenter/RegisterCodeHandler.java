/*
 * Maps the results of sending and checking a code to view calls: 1 network error, 2 busy, 4
 * refresh, 8 load more, and 16 a server message from obj. Unknown codes are ignored, and nothing
 * runs before the switch.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;

class RegisterCodeHandler extends Handler{
	final RegisterCodePresenter presenter;
	RegisterCodeHandler(RegisterCodePresenter presenter) {
		this.presenter=presenter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.presenter.view.showNetworkError();
			break;
		case 2:
			this.presenter.view.showBusy();
			break;
		case 4:
			this.presenter.view.onRefresh();
			break;
		case 8:
			this.presenter.view.onLoadMore();
			break;
		case 16:
			String msgText = (String) msg.obj;
			this.presenter.view.showMessage(msgText);
			break;
		default:
			break;
		}
	}
}
