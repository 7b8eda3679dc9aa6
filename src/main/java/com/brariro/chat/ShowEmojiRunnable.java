package com.brariro.chat;

import android.view.View;

/** Opens the menu container on the emoji pager. */
class ShowEmojiRunnable implements Runnable {

	private final ChatBottomInputMenu menu;

	ShowEmojiRunnable(ChatBottomInputMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.menuContainer.setVisibility(View.VISIBLE);
		menu.extendMenu.setVisibility(View.GONE);
		menu.emojiMenu.setVisibility(View.VISIBLE);
	}
}
