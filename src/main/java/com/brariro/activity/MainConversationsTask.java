package com.brariro.activity;

import com.easemob.chat.EMChatManager;
import com.brariro.utils.LogUtils;

/**
 * Runs on the shared pool after login: loads the chat conversations, then refreshes the unread
 * badge.
 */
class MainConversationsTask implements Runnable {
	final MainActivity activity;

	MainConversationsTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int count = EMChatManager.getInstance().getAllConversations().size();
		LogUtils.log("加载会话数=" + count);
		activity.refreshMessages();
	}
}
