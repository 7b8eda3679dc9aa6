package com.brariro.chat;

import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;

/** Custom message rows: view type 0 and a null view mean the message gets the built-in row. */
public interface ChatMessageCallback {
	int getViewTypeCount();

	int getMessageViewType(EMMessage message);

	BaseChatMessageView createMessageView(EMMessage message, int position, BaseAdapter adapter);
}
