/*
 * Forms the base for one row of the chat list. The constructor inflates the subclass layout
 * through initLayout, looks up the row views every layout shares by id, then lets findViews pick
 * up subclass views. bindMessage stores the message, position and listener, then runs three steps
 * in order: updateView (timestamp, avatar, delivery, ack and bubble), the subclass's bindContent,
 * and bindListeners. Avatars come from a local image cache keyed by user, and a cache miss
 * triggers an HTTP user-detail request handled by a callback. The status and ack callbacks are
 * created once per view and reused on every rebind.
 */
package com.brariro.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.util.DateUtils;
import com.brariro.R;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.chat.adapter.ChatMessageAdapter;
import com.brariro.database.UserInfoCache;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseChatMessageView extends LinearLayout{

	protected static final String TAG = BaseChatMessageView.class.getSimpleName();
	
	protected EMMessage message;
	protected BaseAdapter adapter;
	protected LayoutInflater inflater;
	/**
	 * This is the row's index in the adapter; updateView reads the item at position - 1 to decide
	 * whether to show the timestamp.
	 */
	protected int position;
	protected Context context;
	protected Activity activity;
	protected TextView timeView;// 时间
	protected CircleImageView avatarView;// 头像
	protected RelativeLayout bubbleLayout;// 气泡
	protected TextView textView;
	protected ProgressBar progressBar;
	protected ImageView resendView;// 重发按钮
	protected TextView ackView;// 已读
	protected TextView nameView;// 姓名
	protected TextView deliveredView;// 投递
	protected ChatMessageListener2 listener;
	
	/**
	 * Both callbacks are created lazily on first bind and then reused, so rebinding the same view
	 * to another message does not allocate new ones.
	 */
	protected EMCallBack statusCallback;
	protected EMCallBack ackCallback;

	@SuppressLint("NewApi")
	public BaseChatMessageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseChatMessageView(Activity activity, EMMessage message, int position, BaseAdapter adapter) {
		super(activity);
		this.context = this.activity = activity;
		this.message = message;
		this.position = position;
		this.adapter = adapter;
		inflater = LayoutInflater.from(activity);
		
		initViews();
	}
	
	/**
	 * Posts the account as the "userIdStr" parameter. UserDetailCallback gets this view, the
	 * account and the direction, so the reply can be applied to this row's avatar.
	 */
	private void fetchUserInfo(final String userAccount, final Direct direct){
		List<RequestParam> requestParams = new ArrayList<RequestParam>();
		requestParams.add(new RequestParam("userIdStr", userAccount));
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/chat/getUserDetailById.do", requestParams, new UserDetailCallback(this, userAccount, direct));
	}

	protected abstract void initLayout();
	
	protected abstract void findViews();
	
	protected abstract void onItemClick();
	
	protected abstract void onRefresh();
	
	protected abstract void bindContent();
	
	/**
	 * Order matters here: the subclass layout must be inflated first, or every findViewById below
	 * returns null. Ids missing from a particular layout leave their field null, which is why
	 * several views are null-checked later.
	 */
	private void initViews(){
		initLayout();
		
		timeView = (TextView) findViewById(R.id.timestamp);
    	nameView = (TextView) findViewById(R.id.tv_userid);
    	deliveredView = (TextView) findViewById(R.id.tv_delivered);
    	ackView = (TextView) findViewById(R.id.tv_ack);
    	progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    	bubbleLayout = (RelativeLayout) findViewById(R.id.bubble_layout);
    	avatarView = (CircleImageView) findViewById(R.id.iv_userhead);
    	resendView = (ImageView) findViewById(R.id.msg_status);
    	
    	findViews();
	}

	/**
	 * Each view is null-checked because a subclass layout may not contain it. New listener objects
	 * are attached on every bind, replacing the previous ones.
	 */
	private void bindListeners(){
		
		if (bubbleLayout != null) {
			bubbleLayout.setOnClickListener(new BubbleClickListener(this));
			
			bubbleLayout.setOnLongClickListener(new BubbleLongClickListener(this));
		}
		
		if (resendView != null) {
			resendView.setOnClickListener(new ResendClickListener(this));
		}
		
		if (avatarView != null) {
			avatarView.setOnClickListener(new AvatarClickListener(this));
		}
	}
	
	private void updateView() {
		TextView timestamp = (TextView) findViewById(R.id.timestamp);
		if (timestamp != null) {
			// The first row always shows its time. Later rows hide it when the previous message is
			// close enough in time, so two messages sent seconds apart share the earlier row's
			// timestamp.
			if (position == 0) {
				timestamp.setText(PresenterFactory.formatTime(new Date(message.getMsgTime())));
				timestamp.setVisibility(View.VISIBLE);
			} else {
				// 两条消息时间离得如果稍长，显示时间
				EMMessage prevMessage = (EMMessage) adapter.getItem(position - 1);
				if (prevMessage != null && DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
					timestamp.setVisibility(View.GONE);
				} else {
					timestamp.setText(PresenterFactory.formatTime(new Date(message.getMsgTime())));
					timestamp.setVisibility(View.VISIBLE);
				}
			}
		}
		
		// For sent messages the avatar belongs to the logged-in user, and for received ones it
		// belongs to the sender. If the user isn't cached, or the cached picture file is missing,
		// user details are fetched instead and this method sets no avatar image.
		if (message.direct == Direct.SEND) {
			String currentUser = EMChatManager.getInstance().getCurrentUser();
			final MessageUserInfoBean stuBean = UserInfoCache.getInstance().getUserInfo(currentUser);
			if(stuBean != null){
				final String filePath = ImageCacheUtils.getCachedPath("http://203.0.113.10:8282/app/resource/" + PresenterFactory.formatPicturePath(stuBean.headPicture));
				if(filePath == null){
					fetchUserInfo(currentUser, Direct.SEND);
				} else{
					ImageLoader.getInstance().displayImage("file://" + filePath, avatarView);
				}
			} else {
				fetchUserInfo(currentUser, Direct.SEND);
			}
		} else {
			final String receiveUser = message.getFrom();
			final MessageUserInfoBean stuBean = UserInfoCache.getInstance().getUserInfo(receiveUser);
			if(stuBean != null){
				final String filePath = ImageCacheUtils.getCachedPath("http://203.0.113.10:8282/app/resource/" + PresenterFactory.formatPicturePath(stuBean.headPicture));
				if(filePath == null){
					fetchUserInfo(receiveUser, Direct.RECEIVE);
				} else{
					ImageLoader.getInstance().displayImage("file://" + filePath, avatarView);
				}
			} else {
				fetchUserInfo(receiveUser, Direct.RECEIVE);
			}
		}

		if (deliveredView != null) {
			if (message.isDelivered) {
				deliveredView.setVisibility(View.VISIBLE);
			} else {
				deliveredView.setVisibility(View.INVISIBLE);
			}
		}
		if (nameView != null) {
			nameView.setVisibility(View.INVISIBLE);
		}
		
		// The avatar and ack visibility options and the custom bubble backgrounds apply only when
		// the adapter is a ChatMessageAdapter. A null background keeps the drawable from the
		// layout.
		if(adapter instanceof ChatMessageAdapter){
			ChatMessageAdapter chatMessageAdapter = (ChatMessageAdapter) adapter;
			if(chatMessageAdapter.isShowAvatar()){
				avatarView.setVisibility(View.VISIBLE);
			} else {
				avatarView.setVisibility(View.GONE);
			}
			if (ackView != null) {
				if (chatMessageAdapter.isShowAck()) {
					ackView.setVisibility(View.VISIBLE);
				} else {
					ackView.setVisibility(View.GONE);
				}
			}
			
			if (message.direct == Direct.SEND) {
				if (chatMessageAdapter.getSendBubbleBackground() != null) {
					bubbleLayout.setBackgroundDrawable(chatMessageAdapter.getSendBubbleBackground());
				}
			} else if (message.direct == Direct.RECEIVE) {
				if (chatMessageAdapter.getReceiveBubbleBackground() != null) {
					bubbleLayout.setBackgroundDrawable(chatMessageAdapter.getReceiveBubbleBackground());
				}
			}
		}
	}
	
	/**
	 * Both this and bindAckCallback install through setMessageStatusCallback, so only the callback
	 * bound last receives status events.
	 */
	protected void bindStatusCallback() {
		if (statusCallback == null) {
			statusCallback = new MessageStatusCallback(this);
		}
		message.setMessageStatusCallback(statusCallback);
	}

	/**
	 * Must be called after construction before the row is shown: updateView and bindContent read
	 * message and position, and the listeners are attached only here.
	 */
	public void bindMessage(EMMessage msg, int position, ChatMessageListener2 listener) {
		this.message = msg;
		this.position = position;
		this.listener = listener;
		
		updateView();
		bindContent();
		bindListeners();
	}
	
	protected void bindAckCallback() {
		if (ackCallback == null) {
			ackCallback = new AckStatusCallback(this);
		}
		message.setMessageStatusCallback(ackCallback);
	}
	
	protected void onStatusChanged() {
		if(message.status == Status.FAIL){
			// Two error codes get a toast: -2001 shows "send failed, content not allowed" and
			// -2000 shows "send failed, no longer in the group". Any other failure only refreshes
			// the row.
			if(message.getError() == -2001){
				ToastUtils.showToast(activity, "发送失败,内容不合法");
			} else if(message.getError() == -2000){
				ToastUtils.showToast(activity, "发送失败,你已不在组群内");
			}
		}
		// The refresh goes through runOnUiThread, so the view update runs on the UI thread
		// whichever thread called this method.
		activity.runOnUiThread(new UiUpdateRunnable(this));
	}
}
