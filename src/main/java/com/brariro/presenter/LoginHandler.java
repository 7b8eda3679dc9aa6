/*
 * Applies LoginCallback's messages to the LoginView. The loading indicator is hidden for every
 * message, even an unknown code. After that, 1 shows a network error, 2 a generic message, 4
 * passes the login bean to onLoginSuccess and 8 shows obj as a toast.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;

import com.brariro.net.GetLoginStateBean;

class LoginHandler extends Handler {
	final LoginPresenter owner;

	LoginHandler(LoginPresenter presenter) {
		owner = presenter;
	}

	@Override
	public void handleMessage(Message message) {
		owner.view.hideLoading();
		switch (message.what) {
			case 1:
				owner.view.showNetworkError();
				return;

			case 2:
				owner.view.showMessage();
				return;

			case 4:
				GetLoginStateBean getloginstatebean = (GetLoginStateBean) message.obj;
				owner.view.onLoginSuccess(getloginstatebean);
				return;

			case 8:
				String success = (String) message.obj;
				owner.view.showToast(success);
				return;
		}
	}
}
