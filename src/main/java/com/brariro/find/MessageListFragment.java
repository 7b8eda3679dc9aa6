/*
 * Lists chat conversations, with the latest stored system message pinned as a row whose user id is
 * "system", and lets the user delete or blacklist rows. initData reads conversations from the chat
 * manager, keeps those that have messages sorted newest first, turns them into MessageInfoBean
 * rows and sorts them again with ConversationSorter before binding a MessageAdapter. onResume
 * rebuilds the rows the same way. Blacklisting goes from a row action to a ChatMenuPopup whose
 * confirm click calls the BlockContactPresenter. The showPaymentError callback then runs the
 * blacklist call on a new thread and drops the row.
 */
package com.brariro.find;

import android.text.SpannableStringBuilder;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage;
import com.google.gson.Gson;
import com.brariro.R;
import com.brariro.adapter.MessageAdapter;
import com.brariro.base.BaseFragment;
import com.brariro.base.ItemActionListener;
import com.brariro.bean.MessageInfoBean;
import com.brariro.bean.SystemMessageInfoBean;
import com.brariro.chat.message.MessageTextBuilder;
import com.brariro.contract.PaymentPresenter;
import com.brariro.contract.PaymentView;
import com.brariro.database.ConversationSorter;
import com.brariro.database.LoadingHelper;
import com.brariro.database.SystemMessageStore;
import com.brariro.popup.ChatMenuPopup;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.presenter.BlockContactPresenter;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.EmojiTransformUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class MessageListFragment extends BaseFragment implements
		ItemActionListener, PaymentView {
	private ListView listView;
	private ArrayList<MessageInfoBean> messages;
	private MessageAdapter adapter;
	/**
	 * Key for system messages in SystemMessageStore, read from the userIdStr preference in
	 * initData.
	 */
	int systemMessageId;
	private LinearLayout emptyLayout;
	String token;
	/**
	 * Created in initData and replaceable through setPresenter; the menu popup's confirm click
	 * submits through it.
	 */
	PaymentPresenter listPresenter;
	LoadingHelper statusView;
	private TextPopup blacklistDialog;
	protected ConversationSorter presenter;
	ChatMenuPopup moreDialog;
	SingleButtonPopup deleteDialog;
	private View.OnClickListener blacklistClick = new BlacklistClickListener(this);

	private View.OnClickListener deleteClick = new DeleteClickListener(this);

	@Override
	public View createView() {
		View view = View.inflate(AndroidUtils.getAppContext(),
				R.layout.fragment_message, null);
		listView = (ListView) view.findViewById(R.id.lv_conversation);
		emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty);
		return view;
	}

	/**
	 * When a stored last system message exists, its row is added first. Each conversation then
	 * adds one row, except one whose user name equals the current user.
	 */
	private ArrayList<MessageInfoBean> buildConversations(
			List<EMConversation> conversations) {
		ArrayList<MessageInfoBean> messageInfoBeans = new ArrayList<MessageInfoBean>();

		String lastSysMessage = SystemMessageStore.getInstance().getLastMessage(
				systemMessageId + "");
		LogUtils.log("最后一条消息为---lastSysMessage=" + lastSysMessage);
		if (lastSysMessage != null) {
			Gson gson = new Gson();
			SystemMessageInfoBean sysBean = gson.fromJson(lastSysMessage,
					SystemMessageInfoBean.class);
			MessageInfoBean bean = new MessageInfoBean();
			bean.setUserId("system");
			bean.setTime(sysBean.getTime());
			// Types "1" and "2" build the text from the sender name plus a fixed phrase; any other
			// type shows the raw msg field.
			if ("1".equals(sysBean.getType())) {
				bean.setMessage(new SpannableStringBuilder(sysBean.getName()
						+ "报名了你的任务"));
			} else if ("2".equals(sysBean.getType())) {
				bean.setMessage(new SpannableStringBuilder(sysBean.getName()
						+ "给你评价了"));
			} else {
				bean.setMessage(new SpannableStringBuilder(sysBean.getMsg()));
			}
			messageInfoBeans.add(bean);
		}
		for (EMConversation conversation : conversations) {
			MessageInfoBean bean = new MessageInfoBean();
			String userName = conversation.getUserName();
			bean.setUserId(userName);
			LogUtils.log("与userName=" + userName + ",之间的会话");
			// Skipped before the row is added, so a conversation with the current user never
			// appears.
			if (EMChatManager.getInstance().getCurrentUser().equals(userName)) {
				continue;
			}
			bean.setUnreadMsg(conversation.getUnreadMsgCount() + "");
			// A conversation without messages gets a row with no text and no time.
			if (conversation.getMsgCount() != 0) {
				EMMessage latestMessage = conversation.getLastMessage();
				bean.setMessage(EmojiTransformUtils.getEmojiText(
						AndroidUtils.getAppContext(),
						MessageTextBuilder.getMessageText(latestMessage,
								AndroidUtils.getAppContext())));
				bean.setTime(latestMessage.getMsgTime());
			}

			// Conversation types other than group and single chat leave the row type unset.
			EMConversationType conversationType = conversation.getType();
			if (conversationType == EMConversationType.GroupChat) {
				bean.setType("chat_group");
			} else if (conversationType == EMConversationType.Chat) {
				bean.setType("chat_single");
			}
			bean.setUserId(userName);
			messageInfoBeans.add(bean);
		}
		return messageInfoBeans;
	}

	@Override
	public void onItemClick(int id) {
		// The row is removed only if the chat manager deletes the conversation; for the system
		// row, the stored system messages are cleared as well.
		String userName = messages.get(id).getUserId();
		if (EMChatManager.getInstance().deleteConversation(userName)) {
			LogUtils.log("删除userId=" + userName);
			messages.remove(id);
			adapter.notifyDataSetChanged();
			if ("system".equals(userName)) {
				SystemMessageStore.getInstance().deleteMessages(systemMessageId + "");
			}
		}
	}

	@Override
	public void onItemAction(int id, String event) {
		// Only the blacklist event is handled; for the system row a toast is shown instead of the
		// menu.
		if ("event_action_pull_blacklist".equals(event)) {
			String userName = messages.get(id).getUserId();
			LogUtils.log("拉黑---id=" + id);
			if ("system".equals(userName)) {
				ToastUtils.showToast(getActivity(), "系统消息不能拉黑");
			} else {
				showMoreDialog(id, userName);
			}
		}
	}

	private void sortConversations(List<Pair<Long, EMConversation>> sortList) {
		Collections.sort(sortList, new ConversationComparator(this));
	}

	private void showMoreDialog(final int id, final String userId) {
		// The popup gets the row index and the user id, and its clicks go to
		// BlacklistClickListener.
		moreDialog = new ChatMenuPopup(getActivity(), blacklistClick, id,
				userId);
		moreDialog.showAtLocation(listView, Gravity.CENTER, 0, 0);
	}

	// Conversations with messages, newest first
	private List<EMConversation> loadConversations() {
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();

		// The chat manager's table is locked while it is walked; only conversations with at least
		// one message are kept, each paired with its last message time.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation
							.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		// A sort failure is only printed, and the pairs are returned in their current order.
		try {
			sortConversations(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}

	@Override
	public void setPresenter(PaymentPresenter listPresenter) {
		this.listPresenter = listPresenter;
	}

	@Override
	public void showMessage(String msg) {
		ToastUtils.showToast(getActivity(), msg);
	}

	@Override
	public void showPaymentProgress() {
		// Shows the text popup set up in initData; onRetry hides it.
		blacklistDialog.showAtLocation(listView, Gravity.CENTER, 0, 0);

	}

	@Override
	public void initData() {
		// systemMessageId must be read before buildConversations, which uses it to fetch the last
		// system message. The sorter created here is reused by refreshConversations.
		listPresenter = new BlockContactPresenter(this);
		statusView = new LoadingHelper(emptyLayout);
		statusView.showLoading();
		List<EMConversation> conversations = loadConversations();
		systemMessageId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(),
				"userIdStr");
		token = ConfigPrefs.getString2(AndroidUtils.getAppContext(),
				"token");
		this.messages = buildConversations(conversations);
		presenter = new ConversationSorter();
		Collections.sort(messages, presenter);
		adapter = new MessageAdapter(listView, messages);
		listView.setAdapter(adapter);
		adapter.setListener(this);
		blacklistDialog = new TextPopup(AndroidUtils.getAppContext());
		blacklistDialog.setMessage("正在拉黑");
	}

	@Override
	public void showPaymentError(int id, String userId) {
		// The blacklist call runs off the main thread, and the toast is shown without waiting for
		// it; the row is removed only if the conversation is deleted.
		Thread thread = new Thread(new BlacklistRunnable(this, userId));
		thread.start();
		ToastUtils.showToast(getActivity(), "拉黑成功");
		if (EMChatManager.getInstance().deleteConversation(
				messages.get(id).getUserId())) {
			messages.remove(id);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showNetworkError() {
		ToastUtils.showToast(getActivity(), "网络连接不可用,请稍后再试");
	}

	@Override
	public void showServerBusy() {
		ToastUtils.showToast(getActivity(), "系统繁忙,请稍后再试");
	}

	@Override
	public void onRefresh() {
		// Each call builds a new popup whose close button sends the user to the login screen.
		deleteDialog = new SingleButtonPopup(getActivity(), deleteClick);
		deleteDialog.showAtLocation(listView, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onRetry() {
		if (blacklistDialog != null && blacklistDialog.isShowing()) {
			blacklistDialog.dismiss();
		}
	}

	public void refreshConversations() {
		messages = buildConversations(loadConversations());
		if (messages.isEmpty()) {
			// The status view switches 200 ms or 100 ms later, while the sorting and adapter
			// update below happen now.
			AndroidUtils.runOnMainThreadDelayed(new EmptyListRunnable(this), 200);
		} else {
			AndroidUtils.runOnMainThreadDelayed(new RefreshListRunnable(this), 100);
		}
		LogUtils.log("刷新数据-------refresh");
		// Sorted with the same ConversationSorter as in initData, so refreshed rows keep that
		// order.
		Collections.sort(messages, presenter);
		// Before initData there is no adapter, so only messages is rebuilt.
		if (adapter != null) {
			adapter.setItems(messages);
			// setItems copies into the adapter's list; row removals must reach that list.
			messages = adapter.items;
		}
	}

	// refresh local data
	@Override
	public void onResume() {
		LogUtils.log("消息onResume");
		refreshConversations();
		super.onResume();
	}
}
