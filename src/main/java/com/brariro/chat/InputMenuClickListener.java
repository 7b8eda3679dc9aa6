package com.brariro.chat;

import android.view.MotionEvent;
import android.view.View;

/** Connects the input row to the bottom bar: send and hold-to-talk go to the screen, the rest open or close the menus. */
class InputMenuClickListener implements ChatInputOriginalMenuListener {

	private final ChatBottomInputMenu menu;

	InputMenuClickListener(ChatBottomInputMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onSendMessage(String content) {
		if (menu.listener != null) {
			menu.listener.onSendMessage(content);
		}
	}

	@Override
	public void onMoreClicked() {
		menu.toggleExtendMenu();
	}

	@Override
	public void onEmojiClicked() {
		menu.toggleEmojiMenu();
	}

	@Override
	public void onEditTextClicked() {
		menu.hideAllMenus();
	}

	@Override
	public void onToggleVoiceClicked() {
		menu.hideAllMenus();
	}

	@Override
	public boolean onPressToSpeak(View v, MotionEvent event) {
		return menu.listener != null && menu.listener.onVoiceTouch(v, event);
	}
}
