package com.brariro.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.brariro.database.SystemMessageStore;

import java.util.Hashtable;

/**
 * Runs on the UI thread: shows the message menu's red dot while chat or system messages are
 * unread, and reloads the conversation list once it exists.
 */
class MainUnreadRefreshTask implements Runnable {
	final MainActivity activity;

	MainUnreadRefreshTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int unread = 0;
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				unread += conversation.getUnreadMsgCount();
			}
		}
		unread += SystemMessageStore.getInstance().getUnreadCount(activity.userId + "");
		activity.messageMenu.setUnreadRedTipsFlag(unread > 0);
		if (activity.messageFragment != null && activity.messageFragment.isAdded()) {
			activity.messageFragment.refreshConversations();
		}
	}
}
