package com.brariro.chat;

/** One item of the extend menu (created by its menu); textRes holds the item's function id. */
class ExtendMenuItem {
	String title;
	int iconRes;
	int textRes;
	ChatMenuListener listener;

	ExtendMenuItem(ChatExtendMenu menu) {
	}
}
