/*
 * Touch listener for the unread badge on a message row. When BubbleTouchListener reports
 * onDisappear, it marks that row's conversation as read in the chat SDK, asks MainActivity to
 * reload messages and refreshes the adapter; on release it only refreshes the adapter.
 */
package com.brariro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.brariro.activity.MainActivity;
import com.brariro.bubble.BubbleTouchListener;

class ChatTouchListener extends BubbleTouchListener {
	
	final MessageAdapter adapter;
	private final int position;
	private final Activity activity;

	ChatTouchListener(MessageAdapter adapter, Context context, View view, int position,
			Activity activity) {
		super(context, view);
		this.adapter = adapter;
		this.position = position;
		this.activity = activity;
	}

	@Override
	public void onDisappear(PointF pointF) {
		super.onDisappear(pointF);

		// The position was captured when the row was bound, so it must still index the same
		// conversation in adapter.items when the bubble is dismissed.
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(adapter.items.get(position).getUserId());
		// 把此会话的未读数置为0
		conversation.markAllMessagesAsRead();
		// The activity passed in must be a MainActivity, or this cast throws ClassCastException.
		MainActivity mainActivity = (MainActivity) activity;
		mainActivity.refreshMessages();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRelease(boolean isRestore) {
		super.onRelease(isRestore);
		adapter.notifyDataSetChanged();
	}
}
