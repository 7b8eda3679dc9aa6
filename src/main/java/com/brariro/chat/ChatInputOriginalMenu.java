/*
 * Implements the text input bar of a chat screen. It inflates a layout holding an input box, a
 * send button, a hold-to-talk button, and buttons for the voice/keyboard toggle, emoji and more.
 * Each constructor inflates and looks up the views first, then attaches listeners, so
 * bindListeners depends on initView having found every view. Clicks are forwarded to
 * chatInputOriginalMenuListener when it is set. The toggle button also switches between voice and
 * keyboard modes, tracked by expressionShown. Text changes and touches on the talk button go to
 * helper listener objects that are given this menu.
 */
package com.brariro.chat;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brariro.R;
import com.brariro.utils.KeyboardUtils;

/**
 * 原版的menu
 */
public class ChatInputOriginalMenu extends BaseChatInputOriginalMenu implements View.OnClickListener {
	protected Context context;

	EditText inputEditText;
	Button sendButton;

	/** 按住说话按钮 */
	private Button pressSpeakButton;
	/** 录音的动画效果 */
	protected VoiceRecorderView pressSpeakRecorderView;

	/** 常显示的按钮菜单 */
	ImageView moreButton;
	
	/** 控制输入框中切换按钮的，语音/键盘 */
	private ImageView toggleButton;
	/** 控制输入表情的按钮 */
	private ImageView emojiButton;
	/** 表情布局 */
	private RelativeLayout expressionLayout;
	/**
	 * Starts true, so the first toggle click sets it false and enters voice mode. Each later click
	 * alternates.
	 */
	private boolean expressionShown = true;
	/**
	 * Created during field initialization, before the constructor bodies run, so it already exists
	 * when bindListeners adds it.
	 */
	private TextWatcher textWatcher = new ChatInputTextWatcher(this);

	public ChatInputOriginalMenu(Context context) {
		super(context);
		initView(context, null);
		bindListeners();
	}

	public ChatInputOriginalMenu(Context context, AttributeSet attrs) {
		// Delegates with defStyle 0, so both constructors that take attributes run the same
		// inflate-then-bind sequence.
		this(context, attrs, 0);
	}

	public ChatInputOriginalMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
		bindListeners();
	}

	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.item_input_menu, this);

		expressionLayout = (RelativeLayout) findViewById(R.id.expressionLayout);
		/** 控制输入框中切换按钮的，语音/键盘 */
		toggleButton = (ImageView) findViewById(R.id.image_btn_toggle_voice_or_keyboard);
		
		inputEditText = (EditText) findViewById(R.id.edit_text_chat_info_input);
		pressSpeakButton = (Button) findViewById(R.id.send_voice_btn);
		
		sendButton = (Button)findViewById(R.id.bt_send);
		
		/** 控制输入表情的按钮 */
		emojiButton = (ImageView) findViewById(R.id.image_btn_emoji_icon);
		
		moreButton = (ImageView) findViewById(R.id.image_btn_more);
	}

	private void bindListeners() {
		toggleButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		inputEditText.setOnClickListener(this);
		inputEditText.requestFocus();
		inputEditText.addTextChangedListener(textWatcher);
		pressSpeakButton.setOnTouchListener(new ChatInputTouchListener(this));
	}

	/** 显示按住说话的布局和按钮，隐藏表情布局 */
	private void showVoiceMode() {
		// Voice mode hides the keyboard and the expression layout, shows the hold-to-talk and more
		// buttons, and keeps send hidden.
		hideKeyboard();
		toggleButton.setImageResource(R.drawable.ease_chatting_setmode_keyboard_btn);
		expressionLayout.setVisibility(View.GONE);
		pressSpeakButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.VISIBLE);
	}
	
	private void showKeyboardMode() {
		toggleButton.setImageResource(R.drawable.ease_chatting_setmode_voice_btn_normal);
		// Keyboard mode shows the expression layout and gives focus back to the input box. The
		// send button is hidden here too.
		expressionLayout.setVisibility(View.VISIBLE);
		inputEditText.requestFocus();
		pressSpeakButton.setVisibility(View.GONE);
		sendButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.VISIBLE);
	}


	@Override
	public void showMenu() {
		if (!TextUtils.isEmpty(inputEditText.getText())) {
			// Builds a key-down event for the delete key with soft-keyboard flags and dispatches
			// it to the input box, which removes text the way a delete key press does. When the
			// box is empty, no event is sent.
			KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
			inputEditText.dispatchKeyEvent(event);
		}
	}

	@Override
	public void hideMenu() {
	}

	@Override
	public void setInputText(CharSequence text) {
		// Appends to the end of the current text rather than replacing it.
		inputEditText.append(text);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 点击更多按钮
		case R.id.image_btn_more:
			if(chatInputOriginalMenuListener != null){
				chatInputOriginalMenuListener.onMoreClicked();
			}
			break;
		case R.id.image_btn_emoji_icon:
			if(chatInputOriginalMenuListener != null){
				chatInputOriginalMenuListener.onEmojiClicked();
			}
			break;
		case R.id.edit_text_chat_info_input:
			if(chatInputOriginalMenuListener != null){
				chatInputOriginalMenuListener.onEditTextClicked();
			}
			break;
		case R.id.bt_send:
			// 点击按钮后发送文本消息
			if(chatInputOriginalMenuListener != null){
				// The text is read and trimmed before the box is cleared, so the listener gets
				// what was typed; for example "  hi " is sent as "hi". With no listener set, the
				// text stays in the box.
				String s = inputEditText.getText().toString().trim();
				inputEditText.setText("");	//清空输入框
				chatInputOriginalMenuListener.onSendMessage(s);
			}
			break;
		case R.id.image_btn_toggle_voice_or_keyboard:
			// 语音文字切换按钮
			expressionShown = !expressionShown;
			if (expressionShown) {
				// Going back to keyboard mode shows the soft keyboard before switching layouts.
				// The listener is told about the toggle in both directions.
				KeyboardUtils.showKeyboard(inputEditText);
				//显示表情布局
				showKeyboardMode();
			} else {
				showVoiceMode();
			}
			if(chatInputOriginalMenuListener != null){
				chatInputOriginalMenuListener.onToggleVoiceClicked();
			}
			break;
		}
	}

	public void setPressSpeakRecorderView(VoiceRecorderView pressSpeakRecorderView) {
		this.pressSpeakRecorderView = pressSpeakRecorderView;
	}
}
