package com.brariro.chat;

/** Click on an emoji cell; name is the emoji's name (ic_000…) or "ic_del_normal" for the delete key. */
public interface EmojiconMenuListener {
	void onExpressionClicked(String name);
}
