/*
 * Shows a voice-call record as a text bubble. The layout is inflated by direction only when the
 * boolean attribute chat_voice_call is true. bindContent copies the body text. Refresh and click
 * do nothing.
 */
package com.brariro.chat;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.brariro.R;

/**
 * 语音电话消息栏目
 */
public class ChatVoiceCallMessageView extends BaseChatMessageView {

	/** 普通文本消息内 */
	private TextView messageText;

	public ChatVoiceCallMessageView(Activity context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void initLayout() {
		// A missing attribute reads as false, so no layout is inflated for such a message.
		boolean attr = message.getBooleanAttribute("chat_voice_call", false);
		if(attr){
			inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ? R.layout.chat_item_receive_voice_call
					: R.layout.chat_item_send_voice_call, this);
		}
	}

	@Override
	protected void findViews() {
		messageText = (TextView) findViewById(R.id.tv_chatcontent);
	}

	@Override
	protected void onRefresh() {
	}

	@Override
	protected void bindContent() {
		TextMessageBody txtBody = (TextMessageBody) message.getBody();
		// The body is assumed to be a text body; another type throws ClassCastException.
		messageText.setText(txtBody.getMessage());
	}

	@Override
	protected void onItemClick() {
		
	}

}
