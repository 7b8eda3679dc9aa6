/*
 * Maps password-registration results to the view: 1 network error, 2 busy, 4 onSave, and 8 a
 * server message from obj. view.onEdit() runs before every message, known or not, so other codes
 * trigger only onEdit.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;

class RegisterPasswordHandler extends Handler{
	final RegisterPasswordPresenter presenter;
	RegisterPasswordHandler(RegisterPasswordPresenter presenter){
		this.presenter=presenter;
	}
	@Override
	public void handleMessage(Message msg) {
		this.presenter.view.onEdit();
		switch (msg.what) {
		case 1:
			this.presenter.view.showNetworkError();
			break;
		case 2:
			this.presenter.view.showBusy();
			break;
		case 4:
			this.presenter.view.onSave();
			break;
		case 8:
			String msgText=(String) msg.obj;
			this.presenter.view.showMessage(msgText);
			break;
		default:
			break;
		}
	}
}
