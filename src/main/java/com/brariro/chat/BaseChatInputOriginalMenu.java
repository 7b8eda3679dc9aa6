/*
 * Gives the text-input part of the chat bar a common base. Subclasses supply showMenu, hideMenu
 * and setInputText. At construction this class caches the hosting Activity and the input method
 * service, which hideKeyboard uses to close the soft keyboard. The listener set from outside is
 * stored here for subclasses to notify.
 */
package com.brariro.chat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

public abstract class BaseChatInputOriginalMenu extends RelativeLayout{
	
	protected Activity activity;
	protected InputMethodManager inputMenu;
	protected ChatInputOriginalMenuListener chatInputOriginalMenuListener;

	public abstract void showMenu();
	
	public abstract void setInputText(CharSequence input);
	
	public abstract void hideMenu();
	
	public void hideKeyboard(){
		// The keyboard is left alone when the window's soft input mode already equals the hidden
		// state. Otherwise it is dismissed through the focused view's window token, and nothing
		// happens when no view has focus.
		if(activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
			if(activity.getCurrentFocus() != null)
			inputMenu.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public void setChatInputOriginalMenuListener(ChatInputOriginalMenuListener chatInputOriginalMenuListener) {
		this.chatInputOriginalMenuListener = chatInputOriginalMenuListener;
	}
	
	public BaseChatInputOriginalMenu(Context context){
		this(context, null, 0);
		initContext(context);
	}

	public BaseChatInputOriginalMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseChatInputOriginalMenu(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initContext(context);
	}
	
	private void initContext(Context context){
		// The cast requires this view to be created with an Activity context; any other Context
		// type throws ClassCastException here.
		activity = (Activity) context;
		inputMenu = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
