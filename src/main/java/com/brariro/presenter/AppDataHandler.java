/*
 * Handles the messages AppDataPresenter's callbacks post. Code 1 reports a network error, 2 a busy
 * server, 4 a version string in obj and 8 a count in arg1; any other code is ignored.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;

class AppDataHandler extends Handler {
	final AppDataPresenter owner;

	AppDataHandler(AppDataPresenter presenter) {
		owner = presenter;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 1:
				owner.view.onNetworkError();
				return;

			case 2:
				owner.view.onServerBusy();
				return;

			case 4:
				// obj must be a String for this cast; VersionCallback puts the version text there.
				String version = (String) message.obj;
				owner.view.onVersionChecked(version);
				return;

			case 8:
				owner.view.onUnreadCountChanged(message.arg1);
				return;
		}
	}
}
