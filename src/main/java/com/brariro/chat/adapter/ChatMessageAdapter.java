/*
 * Keeps a snapshot array of one conversation's messages and serves it as ListView rows.
 * refreshList replaces the snapshot on the main thread and can also move the selection. Each row
 * view is created when there is no recycled view to reuse: the ChatMessageCallback is asked first,
 * and the built-in text, picture, voice or location view is used otherwise. The row is then
 * rebound to the current message on every getView. getItemViewType must agree with whichever view
 * creation picked, so custom types are numbered after the eight built-in ones. Bubble drawables,
 * the avatar flag and the click listener are only stored here for the row views to read.
 */
package com.brariro.chat.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brariro.chat.BaseChatMessageView;
import com.brariro.chat.ChatLocationMessageView;
import com.brariro.chat.ChatMessageCallback;
import com.brariro.chat.ChatMessageListener2;
import com.brariro.chat.ChatPictureMessageView;
import com.brariro.chat.ChatTextMessageView;
import com.brariro.chat.ChatVoiceMessageView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * Rows of one conversation's loaded messages, oldest first. Custom rows come from the ChatMessageCallback
 * (its view types follow the 8 built-in ones: text, picture, voice, location, each sent and received).
 */
public class ChatMessageAdapter extends BaseAdapter {

	private static final int BUILT_IN_VIEW_TYPES = 8;

	private final Activity activity;
	private final ListView listView;
	private final EMConversation conversation;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Starts empty, so getCount is 0 before the first refresh. The array is only ever replaced
	 * whole, never changed in place.
	 */
	private EMMessage[] messages = new EMMessage[0];
	private boolean showAvatar;
	private Drawable sendBubbleDrawable;
	private Drawable receiveBubbleDrawable;
	private ChatMessageCallback chatMessageCallback;
	private ChatMessageListener2 itemClickListener;

	public ChatMessageAdapter(Activity activity, String userId, int chatType, ListView listView) {
		this.activity = activity;
		this.listView = listView;
		// The conversation is fetched once; each refresh rereads its messages from this same
		// object.
		conversation = EMChatManager.getInstance().getConversation(userId);
	}

	/** Reloads the conversation's messages. */
	public void refresh() {
		refreshList(-1);
	}

	/** Reloads and shows the newest message. */
	public void refreshSelectLast() {
		// Integer.MAX_VALUE is clamped to the last index in refreshList, so with 12 messages row
		// 11 is selected.
		refreshList(Integer.MAX_VALUE);
	}

	/** Reloads and shows the message at position (after older ones were loaded above it). */
	public void refreshSeekTo(int position) {
		refreshList(position);
	}

	/** Runs on the UI thread (events may come from another one); selection -1 keeps the list where it is. */
	private void refreshList(final int selection) {
		Runnable reload = new Runnable() {
			@Override
			public void run() {
				// The array swap and notifyDataSetChanged run together on the main thread, so the
				// ListView never sees a count that differs from the array.
				messages = conversation.getAllMessages().toArray(new EMMessage[0]);
				notifyDataSetChanged();
				if (selection >= 0 && messages.length > 0) {
					// Clamping means a position past the end still selects the last row, for
					// example when fewer messages came back than expected.
					listView.setSelection(Math.min(selection, messages.length - 1));
				}
			}
		};
		// When already on the main thread the reload runs at once, so callers see the new data on
		// return; from any other thread it is posted to the main looper's queue.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			reload.run();
		} else {
			handler.post(reload);
		}
	}

	@Override
	public int getCount() {
		return messages.length;
	}

	@Override
	public EMMessage getItem(int position) {
		// Out-of-range positions return null rather than throwing.
		return position >= 0 && position < messages.length ? messages[position] : null;
	}

	public EMMessage getMessage(int position) {
		return getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// ListView reads this count when the adapter is attached, so the callback has to be set
		// before setAdapter for its types to be counted.
		return BUILT_IN_VIEW_TYPES + (chatMessageCallback == null ? 0 : chatMessageCallback.getViewTypeCount());
	}

	@Override
	public int getItemViewType(int position) {
		EMMessage message = getItem(position);
		if (chatMessageCallback != null) {
			// A custom type of 0 or below leaves the message to the built-in rows.
			int customType = chatMessageCallback.getMessageViewType(message);
			if (customType > 0) {
				// Custom type 1 maps to 8, just after built-in types 0 to 7, so custom type n
				// becomes 7 + n.
				return BUILT_IN_VIEW_TYPES - 1 + customType;
			}
		}
		// Built-in types come in pairs, even for sent and odd for received. For example, a
		// received voice message is 4 + 1 = 5, and any unlisted message type falls back to text, 0
		// or 1.
		int received = message.direct == EMMessage.Direct.RECEIVE ? 1 : 0;
		switch (message.getType()) {
		case IMAGE:
			return 2 + received;
		case VOICE:
			return 4 + received;
		case LOCATION:
			return 6 + received;
		default:
			return received;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = getItem(position);
		if (convertView == null) {
			// A recycled convertView already has the right class because the ListView only hands
			// back views of the same item view type.
			convertView = createMessageView(message, position);
		}
		((BaseChatMessageView) convertView).bindMessage(message, position, itemClickListener);
		return convertView;
	}

	private BaseChatMessageView createMessageView(EMMessage message, int position) {
		if (chatMessageCallback != null) {
			// A null from the callback falls through to the built-in views, the same fallback that
			// getItemViewType uses.
			BaseChatMessageView view = chatMessageCallback.createMessageView(message, position, this);
			if (view != null) {
				return view;
			}
		}
		switch (message.getType()) {
		case IMAGE:
			return new ChatPictureMessageView(activity, message, position, this);
		case VOICE:
			return new ChatVoiceMessageView(activity, message, position, this);
		case LOCATION:
			return new ChatLocationMessageView(activity, message, position, this);
		default:
			return new ChatTextMessageView(activity, message, position, this);
		}
	}

	public void setShowAvatar(boolean showAvatar) {
		this.showAvatar = showAvatar;
	}

	public boolean isShowAvatar() {
		return showAvatar;
	}

	/** Rows show no nick (BaseChatMessageView hides the name), so the flag changes nothing. */
	public void setNickFlag(boolean nickFlag) {
	}

	/** Read receipts are not shown on the rows. */
	public boolean isShowAck() {
		return false;
	}

	public void setSendBubbleDrawable(Drawable drawable) {
		sendBubbleDrawable = drawable;
	}

	public void setReceiveBubbleDrawable(Drawable drawable) {
		receiveBubbleDrawable = drawable;
	}

	public Drawable getSendBubbleBackground() {
		return sendBubbleDrawable;
	}

	public Drawable getReceiveBubbleBackground() {
		return receiveBubbleDrawable;
	}

	public void setChatMessageCallback(ChatMessageCallback callback) {
		chatMessageCallback = callback;
	}

	public void setItemClickListener(ChatMessageListener2 listener) {
		itemClickListener = listener;
	}
}
