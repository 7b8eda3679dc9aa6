/*
 * Provides the base for the emoji panel in the chat bar. It only holds the EmojiconMenuListener
 * that ChatBottomInputMenu installs, and every constructor passes straight through to
 * LinearLayout.
 */
package com.brariro.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseEmojiChatIconInputMenu extends LinearLayout{

	protected EmojiconMenuListener listener; 
	
	public void setEmojiconMenuListener(EmojiconMenuListener listener) {
		this.listener = listener;
	}

	public BaseEmojiChatIconInputMenu(Context context) {
		super(context);
	}

	public BaseEmojiChatIconInputMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public BaseEmojiChatIconInputMenu(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
}
