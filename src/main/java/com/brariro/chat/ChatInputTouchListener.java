package com.brariro.chat;

import android.view.MotionEvent;
import android.view.View;

/** Hands the touches of the hold-to-talk button to the menu's listener. */
class ChatInputTouchListener implements View.OnTouchListener {

	private final ChatInputOriginalMenu menu;

	ChatInputTouchListener(ChatInputOriginalMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return menu.chatInputOriginalMenuListener != null
				&& menu.chatInputOriginalMenuListener.onPressToSpeak(v, event);
	}
}
