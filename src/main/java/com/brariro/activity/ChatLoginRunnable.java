package com.brariro.activity;

import com.brariro.chat.client.ChatClient;

class ChatLoginRunnable implements Runnable {

	final RegisterLoginCallback callback;
	ChatLoginRunnable(RegisterLoginCallback callback, int userId, String userName) {
		this.callback = callback;
		this.userId	  = userId;
		this.userName = userName;
	}
	
	private final int 	 userId;
	private final String userName;
	
	@Override
	public void run() {
		String username = String.valueOf(userId);
		String password = "<chat-password>";
		ChatClient.getInstance().login(username, password, userName);
	}
}
