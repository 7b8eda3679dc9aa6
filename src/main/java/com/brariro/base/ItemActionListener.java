package com.brariro.base;

/** Actions on a message row: the row's main action, or a named action. */
public interface ItemActionListener {
	void onItemClick(int position);

	void onItemAction(int position, String action);
}
