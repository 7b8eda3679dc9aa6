package com.brariro.chat;

import android.view.View;

/** Click on an item of the chat extend menu; functionId is the id the item was added with. */
public interface ChatMenuListener {
	void onMenuItemClick(int functionId, View v);
}
