package com.brariro.chat;

import com.easemob.chat.EMMessage;

/** What the chat screen does when a message row is used. */
public interface ChatMessageListener2 {
	/** The resend button of a failed message. */
	void onMessageSent(EMMessage message);

	/** A tap on the bubble; false lets the row handle it itself. */
	boolean shouldInterceptMessage(EMMessage message);

	/** A tap on the avatar of user. */
	void onContactChanged(String user);

	/** A long press on the bubble. */
	void onMessageSelected(EMMessage message);
}
