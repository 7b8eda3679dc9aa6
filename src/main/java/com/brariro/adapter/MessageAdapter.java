/*
 * Drives the conversation list. Each row is a SlidingLayout inflated from item_message, and the
 * MessageHolder for that row is stored in its tag. getView closes the recycled row, routes clicks
 * on its front view to openChat and registers one shared sliding listener that tracks open rows in
 * openedLayouts. Rows with a positive unread count get a ChatTouchListener on their badge.
 * openChat starts either a one-to-one chat or the system message page, depending on the row's type
 * and user id.
 */
package com.brariro.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.activity.ChatActivity;
import com.brariro.activity.SystemMessageDetialActivity;
import com.brariro.adapter3.MessageHolder;
import com.brariro.base.BaseItemHolder;
import com.brariro.base.BaseMessageHolder;
import com.brariro.base.ItemActionListener;
import com.brariro.bean.MessageInfoBean;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.database.UserInfoCache;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.view.SlidingLayout;
import com.brariro.view.SlidingLayoutListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 消息适配器
 */
public class MessageAdapter extends ClickableListAdapter<MessageInfoBean> {

	/**
	 * openChat uses this cache to look up the other user's details by id.
	 */
	private UserInfoCache userManager = UserInfoCache.getInstance();
	/**
	 * 当前打开的布局对象集合<SlidingLayout>
	 */
	HashSet<SlidingLayout> openedLayouts = new HashSet<SlidingLayout>();
	/**
	 * One listener instance is shared by all rows, so opening any row can close the row opened
	 * before it through the shared openedLayouts set.
	 */
	private SlidingLayoutListener slidingListener = new MessageSlidingListener(this);
	
	private ItemActionListener listener;

	public MessageAdapter(AbsListView listView, ArrayList<MessageInfoBean> items) {
		super(listView, items);
	}

	@Override
	protected BaseItemHolder<MessageInfoBean> createHolder(int currentPosition) {
		return null;
	}

	/**
	 * Row clicks are handled by the MessageClickListener that getView puts on each front view.
	 */
	@Override
	protected void handleItemClick(AdapterView<?> adapter, View view, int position, long id) {
	}

	private BaseMessageHolder<MessageInfoBean> createViewHolder(View sliding) {
		return new MessageHolder(sliding);
	};

	public void setListener(ItemActionListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BaseMessageHolder<MessageInfoBean> holder = null;

		View cover = null;
		View sliding = convertView;
		// A recycled row already carries in its tag the holder set below when the row was first
		// inflated.
		if (sliding != null) {
			holder = (BaseMessageHolder<MessageInfoBean>) convertView.getTag();
		} else {
			sliding = View.inflate(AndroidUtils.getAppContext(),
					R.layout.item_message, null);
			holder = createViewHolder(sliding);
			sliding.setTag(holder);
		}
		
		SlidingLayout sl = (SlidingLayout) sliding;
		// Recycled rows are closed first so that a row swiped open for an earlier item does not
		// appear open for this one.
		sl.close(false, false);
		cover = sl.getFrontView();
		
		// 点击监听
		cover.setOnClickListener(new MessageClickListener(this, position));
		sl.setOnSlidingListener(slidingListener);
		final MessageInfoBean data = items.get(position);
		String unreadMessages = data.getUnreadMsg();
		//红点不显示为0的
		if(TextUtils.isEmpty(unreadMessages)) {
			
		}else {
			// For example, "3" stores 3 in the badge's tag and attaches the drag listener, while
			// "0" skips both.
			int unreadMessageInt = Integer.parseInt(unreadMessages);
			if (unreadMessageInt > 0) {
				TextView badgeView = (TextView) holder.getBadgeView();
				badgeView.setTag(unreadMessageInt);
				Activity activity = AndroidUtils.getCurrentActivity();
				// The current activity is passed twice: once as the Context and once as the
				// activity that ChatTouchListener casts to MainActivity.
				badgeView.setOnTouchListener(new ChatTouchListener(this,
						activity, badgeView, position, activity));
			}

		}
		
		// 数据填充
		holder.bindMessage(data);
		
		if (listener != null) {
			// Actions are bound only when setListener has supplied a listener.
			holder.bindActions(listener, position);
		}
		return sliding;
	}
	
	/**
	 * 关闭open着的布局对象
	 */
	final void closeOpenedLayouts() {
		// The set is cleared after the loop rather than changed inside it, so the iterator is
		// never used on a modified set.
		if (openedLayouts.size() == 0)
			return;
		Iterator<SlidingLayout> iterator = openedLayouts.iterator();
		while (iterator.hasNext()) {
			SlidingLayout layout = iterator.next();
			layout.close(true, false);
		}
		openedLayouts.clear();
	}
	
	/**
	 * 进入对应单人会话或系统消息页面(实现点击Item==点击开始聊天按钮)
	 * 
	 * @param position
	 *            消息数组中对应会话的对象
	 */
	final void openChat(int position) {
		// A row of type "chat_single" opens ChatActivity with chatType 1 and a user info bean. Any
		// other row whose user id is "system" opens the system message page, and every remaining
		// row does nothing.
		MessageInfoBean msg = items.get(position);
		String separator = msg.getUserId();
		if ("chat_single".equals(msg.getType())) {
			MessageUserInfoBean messageUserInfoBean = null;
			if("admin".equals(separator)){
				// 管理员会话使用固定的用户信息
				messageUserInfoBean = new MessageUserInfoBean();
				messageUserInfoBean.setUserId("1");
				messageUserInfoBean.setName("示例助手");
				messageUserInfoBean.setHeadPicture("oralhub_secretary_headpic");
			}else {
				// For other users the info comes from UserInfoCache, and whatever it returns goes
				// into the Bundle.
				messageUserInfoBean = userManager.getUserInfo(separator);
			}
			Bundle bundle = new Bundle();
			bundle.putInt("chatType", 1);
			bundle.putSerializable("message_user_info_bundle", messageUserInfoBean);
			IntentUtils.startActivity(
					AndroidUtils.getCurrentActivity(),
					ChatActivity.class,
					bundle);
		} else if("system".equals(separator)){
			//进入系统消息页面
			LogUtils.log("系统消息进入");
			// The unread count in the list becomes "0" before leaving, so the next getView
			// attaches no badge listener to this row.
			items.get(position).setUnreadMsg("0");
			IntentUtils.startActivity(
					AndroidUtils.getCurrentActivity(),
					SystemMessageDetialActivity.class
					);
		}

	}

}
