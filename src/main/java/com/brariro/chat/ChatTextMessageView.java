/*
 * Shows a plain text chat message with emoji codes turned into image spans, using a send or
 * receive layout by direction. A sent message's progress and resend views follow its status. A
 * received one-to-one message is acknowledged as read on its first successful bind. Clicking does
 * nothing.
 */
package com.brariro.chat;

import android.app.Activity;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.brariro.R;
import com.brariro.utils.EmojiTransformUtils;

/**
 * 普通文本消息栏目
 */
public class ChatTextMessageView extends BaseChatMessageView {

	/** 普通文本消息内 */
	private TextView messageText;

	public ChatTextMessageView(Activity context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void initLayout() {
		inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ? R.layout.chat_item_receive_message
				: R.layout.chat_item_send_message, this);
	}

	@Override
	protected void findViews() {
		messageText = (TextView) findViewById(R.id.tv_chatcontent);
	}

	@Override
	protected void onRefresh() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void bindContent() {
		TextMessageBody txtBody = (TextMessageBody) message.getBody();
		// Emoji conversion uses the view's context, and BufferType.SPANNABLE keeps the returned
		// spans editable on the TextView.
		Spannable span = EmojiTransformUtils.getEmojiText(context, txtBody.getMessage());
		messageText.setText(span, TextView.BufferType.SPANNABLE);

		if (message.direct == EMMessage.Direct.SEND) {
			bindStatusCallback();
			// Statuses outside the four handled cases leave the progress and resend views
			// unchanged.
			switch (message.status) {
			case SUCCESS:
				progressBar.setVisibility(View.GONE);
				resendView.setVisibility(View.GONE);
				break;
			case FAIL:
				progressBar.setVisibility(View.GONE);
				resendView.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				progressBar.setVisibility(View.VISIBLE);
				resendView.setVisibility(View.GONE);
				break;
			case CREATE:
				progressBar.setVisibility(View.VISIBLE);
				resendView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		} else {
			// isAcked is set only after the ack call succeeds, so a thrown EaseMobException leaves
			// it false for a retry on the next bind.
			if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
				try {
					EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
					message.isAcked = true;
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Left empty, so tapping a text bubble has no effect.
	 */
	@Override
	protected void onItemClick() {
	}

}
