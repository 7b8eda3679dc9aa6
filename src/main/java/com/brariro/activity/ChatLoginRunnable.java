/*
 * Logs into the chat service on whatever thread runs it, using the user id as the username. On
 * success it sets the chat nickname to the user's name, on failure it logs the code and message,
 * and progress reports are ignored.
 */
package com.brariro.activity;

import com.brariro.utils.LogUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

class ChatLoginRunnable implements Runnable {

	final Object callback;
	ChatLoginRunnable(Object callback, int userId, String userName) {
		this.callback = callback;
		this.userId	  = userId;
		this.userName = userName;
	}
	
	private final int 	 userId;
	private final String userName;
	
	@Override
	public void run() {
		// The chat username is the decimal form of the user id, so user 42 logs in as "42".
		String username = String.valueOf(userId);
		String password = "<chat-password>";
		EMChatManager.getInstance().login(username, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				// The chat nick is the user's name.
				EMChatManager.getInstance().updateCurrentUserNick(userName);
			}

			@Override
			public void onError(int code, String message) {
				LogUtils.log("环信登录失败code=" + code + "," + message);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
