/*
 * Text watcher on the chat edit box that swaps the menu's send and more buttons on every change.
 * It reads both buttons from the menu, so they must be set before any text arrives.
 */
package com.brariro.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/** While the edit box holds text the send button replaces the "more" button. */
class ChatInputTextWatcher implements TextWatcher {

	private final ChatInputOriginalMenu menu;

	ChatInputTextWatcher(ChatInputOriginalMenu menu) {
		this.menu = menu;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Whitespace counts as text, so a single space already shows the send button.
		boolean hasText = !TextUtils.isEmpty(s);
		menu.sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
		menu.moreButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
