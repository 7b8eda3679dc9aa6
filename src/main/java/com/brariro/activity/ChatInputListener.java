/*
 * Relays the chat input bar's send and voice-touch events to the owning ChatActivity.
 */
package com.brariro.activity;

import android.view.MotionEvent;
import android.view.View;

import com.brariro.chat.ChatBottomInputMenuListener;

class ChatInputListener implements ChatBottomInputMenuListener {

	ChatActivity activity;

	ChatInputListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSendMessage(String content) {
		activity.sendText(content);
	}

	@Override
	public boolean onVoiceTouch(View v, MotionEvent event) {
		// A new ChatListenerAdapter wrapping this listener is built for every touch event, and the
		// recorder view's boolean result is returned unchanged.
		return activity.voiceRecorderView.handleTouch(v, event,
				new ChatListenerAdapter(this));
	}

}
