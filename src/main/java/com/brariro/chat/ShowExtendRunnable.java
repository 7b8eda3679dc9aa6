/*
 * Runnable that opens the bottom menu container on the extend grid and hides the emoji pager; all
 * three views must already exist.
 */
package com.brariro.chat;

import android.view.View;

/** Opens the menu container on the extend grid. */
class ShowExtendRunnable implements Runnable {

	private final ChatBottomInputMenu menu;

	ShowExtendRunnable(ChatBottomInputMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		menu.menuContainer.setVisibility(View.VISIBLE);
		menu.extendMenu.setVisibility(View.VISIBLE);
		menu.emojiMenu.setVisibility(View.GONE);
	}
}
