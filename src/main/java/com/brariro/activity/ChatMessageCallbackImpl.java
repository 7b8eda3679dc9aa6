/*
 * Forwards message-list events to ChatActivity. Sent messages go to sendMessage2, no message is
 * ever intercepted, and contact changes reload user details.
 */
package com.brariro.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.brariro.chat.ChatMessageListener2;

class ChatMessageCallbackImpl implements ChatMessageListener2{

	private final ChatActivity activity;
    
    ChatMessageCallbackImpl(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageSent(EMMessage message) {
		
		activity.sendMessage2(message);
	}

	@Override
    public boolean shouldInterceptMessage(EMMessage message) {
        return false;
    }

	@Override
	public void onContactChanged(String hxUserId) {
		
		// Skips the logged-in user, so details are only loaded for another user.
		if (!hxUserId.equals(EMChatManager.getInstance().getCurrentUser())) {
			activity.loadUserDetail(hxUserId);
		}
	}

	@Override
	public void onMessageSelected(EMMessage message) {
		
		// Stored before the actions are shown, because the action popup's click listener reads
		// pendingMessage afterwards.
		activity.pendingMessage = message;
		activity.showMessageActions(message);
	}
}
