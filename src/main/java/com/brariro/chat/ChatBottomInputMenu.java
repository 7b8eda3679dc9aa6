/*
 * Assembles the chat bar from the widget_input_menu layout. That layout holds a text input menu,
 * an emoji panel and an extend menu, and the two panels share one container. resetMenus must run
 * after construction (and after any custom menu is set) to wire the input and emoji listeners and
 * refresh the extend menu's items. The toggle methods switch between keyboard, emoji panel and
 * extend menu. When a panel opens, the keyboard is hidden first and the panel is shown 50 ms later
 * through a Handler. Back presses close any open panel before the caller handles them.
 */
package com.brariro.chat;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brariro.R;

public class ChatBottomInputMenu extends LinearLayout{
	
	protected Context context;
	protected ChatExtendMenu extendMenu;
	protected FrameLayout menuContainer;
	protected BaseEmojiChatIconInputMenu emojiMenu;
	protected BaseChatInputOriginalMenu inputMenu;
	protected LayoutInflater inflater;
	/**
	 * The Handler is created on the constructing thread, normally the UI thread, so the delayed
	 * show runnables run there.
	 */
	private Handler handler = new Handler();
	
	ChatBottomInputMenuListener listener;
	
	public ChatBottomInputMenu(Context context) {
		super(context);
		init(context,null);
	}

	public ChatBottomInputMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	public ChatBottomInputMenu(Context context, AttributeSet attrs, int defStyle) {
		this(context,attrs);
	}
	
	/** 初始化布局 */
	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_input_menu, this);
		
		menuContainer = (FrameLayout) findViewById(R.id.fl_custom_menu_container);
		extendMenu = (ChatExtendMenu) findViewById(R.id.extend_menu);
		inputMenu = (BaseChatInputOriginalMenu) findViewById(R.id.input_original_menu);
		emojiMenu = (BaseEmojiChatIconInputMenu) findViewById(R.id.input_open_face_menu);
	}
	
	/**
	 * hide keyboard
	 */
	private void hideSoftKeyboard() {
		inputMenu.hideKeyboard();
	}
	
	/**
	 * Listeners are attached only here, so menus replaced through setCustomEmojiconMenu or
	 * setCustomOriginalMenu get listeners only if this is called after the replacement.
	 */
	public void resetMenus() {
		setupListeners();
		extendMenu.updateAdapter();
	}
	
	/**
	 * Items are added to the extend menu's list. resetMenus calls updateAdapter, so items added
	 * before that call appear once it runs.
	 */
	public void addMenuItem(String name,int drawableRes,int itemId,ChatMenuListener listener){
		extendMenu.addItem(name, drawableRes, itemId, listener);
	}
	
	protected void setupListeners(){
		inputMenu.setChatInputOriginalMenuListener(new InputMenuClickListener(this));
		emojiMenu.setEmojiconMenuListener(new EmojiMenuClickListener(this));
		
	}
	
	protected void toggleExtendMenu() {
		
		// There are three cases. With the container closed, the keyboard is hidden and the extend
		// menu is shown after a delay. With the emoji panel open, it is swapped for the extend
		// menu. With the extend menu open, the container closes.
		if(menuContainer.getVisibility() == View.GONE){
			hideSoftKeyboard();
			
			// Showing the panel 50 ms after the keyboard hide request keeps the panel and the
			// keyboard from opening together.
			handler.postDelayed(new ShowExtendRunnable(this),50);
			
		} else {
			if(emojiMenu.getVisibility() == View.VISIBLE){
				
				emojiMenu.setVisibility(View.GONE);
				extendMenu.setVisibility(View.VISIBLE);
				
			}else{
				
				menuContainer.setVisibility(View.GONE);
				
			}
		}
	}
	
	protected void toggleEmojiMenu() {
		
		// Mirrors toggleExtendMenu. With the container closed, the emoji panel opens after a
		// delay. With the emoji panel showing, the whole container closes. With the extend menu
		// showing, it is swapped for the emoji panel.
		if(menuContainer.getVisibility() == View.GONE){
			hideSoftKeyboard();
			
			handler.postDelayed(new ShowEmojiRunnable(this),50);
			
		} else {
			if(emojiMenu.getVisibility() == View.VISIBLE){
				
				menuContainer.setVisibility(View.GONE);
				emojiMenu.setVisibility(View.GONE);
				
			}else{
				
				extendMenu.setVisibility(View.GONE);
				emojiMenu.setVisibility(View.VISIBLE);
				
			}
		}
	}
	
	/**
	 * Hides both panels and their container, and also asks the text input menu to hide its own
	 * menu.
	 */
	public void hideAllMenus(){
		extendMenu.setVisibility(View.GONE);
		emojiMenu.setVisibility(View.GONE);
		menuContainer.setVisibility(View.GONE);
		inputMenu.hideMenu();
	}
	
	/**
	 * Returns false when an open panel was just closed, meaning the press was consumed. Returns
	 * true when the caller should carry on with normal back handling.
	 */
	public boolean onBackPressed() {
		 if(menuContainer.getVisibility() == View.VISIBLE){
			 hideAllMenus();
			 
			 return false;
		}else{
			return true;
		}
	}
	
	public void setChatBottomInputMenuListener(
			ChatBottomInputMenuListener chatBottomInputMenuListener) {
		this.listener = chatBottomInputMenuListener;
	}

	/**
	 * Only replaces the field; the new menu is not added to this layout, and it gets its listener
	 * only on the next resetMenus.
	 */
	public void setCustomEmojiconMenu(BaseEmojiChatIconInputMenu baseEmojiChatIconInputMenu){
		this.emojiMenu = baseEmojiChatIconInputMenu;
	}
	
	/**
	 * Only the reference changes, so hideSoftKeyboard and hideAllMenus then act on this menu, not
	 * the inflated one.
	 */
	public void setCustomOriginalMenu(BaseChatInputOriginalMenu inputMenu) {
		this.inputMenu = inputMenu;
	}

}
