package com.brariro.chat;

import android.view.MotionEvent;
import android.view.View;

/** Clicks and touches of the input row (edit box, send, more, emoji, voice/keyboard toggle, hold to talk). */
public interface ChatInputOriginalMenuListener {
	void onMoreClicked();

	void onEmojiClicked();

	void onEditTextClicked();

	void onSendMessage(String content);

	void onToggleVoiceClicked();

	boolean onPressToSpeak(View v, MotionEvent event);
}
