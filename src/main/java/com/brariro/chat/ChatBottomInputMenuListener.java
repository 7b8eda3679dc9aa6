package com.brariro.chat;

import android.view.MotionEvent;
import android.view.View;

/** What the chat screen does with the bottom input bar: send a text, and the hold-to-talk touches. */
public interface ChatBottomInputMenuListener {
	void onSendMessage(String content);

	boolean onVoiceTouch(View v, MotionEvent event);
}
