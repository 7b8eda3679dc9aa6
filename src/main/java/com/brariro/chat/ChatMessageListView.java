/*
 * Hosts the message list of a chat screen inside a pull-to-refresh RefreshLayout. Layout
 * attributes set the bubble drawables and the avatar and nickname display. setConversation then
 * builds a ChatMessageAdapter with those settings and loads the messages. Methods that use
 * messageAdapter need setConversation to have run first, because the adapter is null until then;
 * these include refreshMessages, updateMessage, getMessage, loadMoreMessages and
 * setItemClickListener.
 */
package com.brariro.chat;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.brariro.R;
import com.brariro.chat.adapter.ChatMessageAdapter;
import com.brariro.view.RefreshLayout;

/**
 * 聊天会话页面消息列表，下拉可刷新
 */
public class ChatMessageListView extends RelativeLayout {
	protected Activity activity;
	protected ListView listView;
	protected RefreshLayout refreshLayout;
	protected EMConversation conversation;
	protected ChatMessageAdapter messageAdapter;
	protected int chatType;
	protected String userId;
	protected boolean showAvatar;
	protected Drawable sendDrawable;
	protected Drawable receiveDrawable;
	protected boolean nickFlag;

	/**
	 * Without attributes, showAvatar and nickFlag keep Java's default of false and both drawables
	 * stay null, unlike the attribute defaults used in readAttributes.
	 */
	public ChatMessageListView(Context context) {
		super(context);
		initView(context);
	}

	public ChatMessageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		initView(context);
	}

	public ChatMessageListView(Context context, AttributeSet attrs, int defStyle) {
		this(context,attrs);
	}

	private void initView(Context context) {
		// The context must be an Activity, because it is cast directly and later passed to the
		// adapter.
		activity = (Activity) context;
		LayoutInflater.from(context).inflate(R.layout.widget_message_list, this);
		
		refreshLayout = (RefreshLayout) findViewById(R.id.rLayout);
		listView = (ListView) findViewById(R.id.listview);
		listView.setCacheColorHint(0);
		// A transparent selector removes the pressed-row highlight, and a zero cache color hint
		// gives the list no solid scrolling background.
		listView.setSelector(new ColorDrawable(0));
		
		refreshLayout.setLoadMoreState(true,4);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.ChatMessageListView);
		// Indices follow the styleable order: 0 is the send bubble, 1 the receive bubble, 2 avatar
		// display (default true) and 3 nickname display (default false).
		showAvatar = a.getBoolean(2,true);
		receiveDrawable = a.getDrawable(1);
		sendDrawable = a.getDrawable(0);
		nickFlag = a.getBoolean(3,false);
		a.recycle();
	}
	
	/**
	 * 刷新消息
	 */
	public void refreshMessages() {
		messageAdapter.refresh();
	}
	
	/**
	 * 刷新消息
	 */
	public void updateMessage(int position) {
		messageAdapter.refreshSeekTo(position);
	}

	/**
	 * 设置内容
	 * 
	 * @param userId
	 *            和谁聊天的会话ID
	 * @param chatType
	 */
	public void setConversation(String userId, int chatType, ChatMessageCallback chatMessageCallback) {
		this.chatType = chatType;
		this.userId = userId;
		// The conversation is looked up by userId and kept in a field. The adapter is built from
		// the same userId rather than from this object.
		conversation = EMChatManager.getInstance().getConversation(userId);

		messageAdapter = new ChatMessageAdapter(activity, userId, chatType, listView);

		messageAdapter.setShowAvatar(showAvatar);
		messageAdapter.setNickFlag(nickFlag);
		messageAdapter.setSendBubbleDrawable(sendDrawable);
		messageAdapter.setReceiveBubbleDrawable(receiveDrawable);
		// The adapter is fully configured before it is attached and refreshed, so the first load
		// already uses these settings.
		messageAdapter.setChatMessageCallback(chatMessageCallback);
		// 设置adapter
		listView.setAdapter(messageAdapter);

		refreshMessages();
	}
	
	/**
	 * 获取某条消息
	 * 
	 * @param position
	 * @return
	 */
	public EMMessage getMessage(int position) {
		return messageAdapter.getMessage(position);
	}

	public void loadMoreMessages() {
		messageAdapter.refreshSelectLast();
	}
	
	public ListView getListView() {
		return listView;
	}
	
	public RefreshLayout getRefreshLayout(){
		return refreshLayout;
	}

	public void setItemClickListener(ChatMessageListener2 chatMessageListener) {
		messageAdapter.setItemClickListener(chatMessageListener);
	}

	public void setNickFlag(boolean nickFlag) {
		// Changes only the field. An existing adapter keeps its old value until setConversation
		// builds a new one.
		this.nickFlag = nickFlag;
	}
}
