/*
 * Drives the main window's messages tab as student 141. Before each test, login() signs in through
 * ChatFixture, empties 141's stored system messages and builds a fresh MainActivity. Each test
 * then feeds chat messages through ChatFixture.receive and push broadcasts through
 * pushSystemMessage, and opens the tab with messagesTab. messagesTab waits until every
 * conversation peer is in the user-info cache, then until the rows show the expected names in
 * order. The checks cover where a row's tap leads, the swipe buttons, and dragging the unread
 * badge.
 */
package com.brariro.activity;

import static com.brariro.activity.teacher.TeacherFixture.started;
import static com.brariro.activity.teacher.TeacherFixture.tapInPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.student.StudentChoseTeacherDetailActivity;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.database.SystemMessageStore;
import com.brariro.database.UserInfoCache;
import com.brariro.server.StandInServer;
import com.brariro.utils.AndroidUtils;
import com.brariro.view.SlidingLayout;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** The messages tab: rows newest first with unread counts, the system row, swiping a row, dragging its badge away. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
	/** Seeded: student 141 (me), teacher 142 (冯老师), student 143 (吴同学). */
	static final String ME = "13914000141";
	/**
	 * Built again by login() for every test; messagesTab and the tests find their views in it.
	 */
	private MainActivity main;

	@BeforeClass
	public static void server() {
		// Runs once for the class, before any login() call.
		StandInServer.ensureStarted();
	}

	/** A push of a system message (its type, sender 142), as JPush hands it to the app. */
	static void pushSystemMessage(String type, String text) {
		// The extra names task 1401 and sender 142; the first test expects those values as the
		// task screen's taskIdStr and as the chat peer's userId.
		AndroidUtils.getAppContext().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"taskId\":\"1401\",\"userIdStr\":\"142\",\"username\":\"冯老师\"}")
				.putExtra(JPushInterface.EXTRA_MESSAGE, text).putExtra(JPushInterface.EXTRA_CONTENT_TYPE, type));
		ChatFixture.later();
	}

	@Before
	public void login() {
		ChatFixture.login(ME);
		// Cleared before the window is built, so the system row's unread count covers only this
		// test's pushes (the first test expects exactly 3).
		SystemMessageStore.getInstance().deleteMessages("141");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Once the main window has fetched who wrote, opens its messages tab and waits for the rows to show these names. */
	ListView messagesTab(String... names) {
		// Polls the chat manager's conversations until each peer key has an entry in
		// UserInfoCache, before the tab is opened.
		TestSupport.waitFor(() -> EMChatManager.getInstance().getAllConversations().keySet().stream()
				.allMatch(peer -> UserInfoCache.getInstance().getUserInfo(peer) != null));
		// menu_find is the messages tab's menu item.
		main.findViewById(R.id.menu_find).performClick();
		TestSupport.waitFor(() -> {
			ListView list = main.findViewById(R.id.lv_conversation);
			// The list is null until the tab is inflated; an exact child count means an extra or
			// missing row keeps the wait going.
			if (list == null || list.getChildCount() != names.length) {
				return false;
			}
			for (int i = 0; i < names.length; i++) {
				// Names are compared row by row in the order given, so messagesTab("a", "b") needs
				// row 0 to show "a".
				if (!names[i].equals(text(list.getChildAt(i), R.id.name_text))) {
					return false;
				}
			}
			return true;
		});
		// Looked up again because the lambda's local list is not visible here.
		return main.findViewById(R.id.lv_conversation);
	}

	static String text(View row, int id) {
		// Casts whatever view has this id; a row without it makes findViewById return null and
		// this line throw.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsAreNewestFirstWithUnreadCountsAndOpenTheChatOrTheSystemMessages() {
		// Traced: 142 sends twice, so its badge reads 2; 143 sends once, giving 1; the three
		// pushes give the system row 3. The row shows the newest push's text, and 142's last
		// message puts its row on top.
		ChatFixture.receive("142", "老师好");
		pushSystemMessage("1", "冯老师报名了你的任务");
		pushSystemMessage("5", "冯老师同意了你的请求");
		pushSystemMessage("7", "你的钱包到账了");
		ChatFixture.receive("143", "一起练口语吧");
		ChatFixture.later();
		ChatFixture.receive("142", "明天见[)8]");
		ListView list = messagesTab("冯老师", "吴同学", "系统消息");
		View teacher = list.getChildAt(0);
		assertEquals("2", text(teacher, R.id.message_unread_text));
		// Only the prefix is compared; the rest of the message is not checked.
		assertTrue(text(teacher, R.id.message_text).startsWith("明天见"));
		assertEquals("1", text(list.getChildAt(1), R.id.message_unread_text));
		assertEquals("你的钱包到账了", text(list.getChildAt(2), R.id.message_text));
		assertEquals("3", text(list.getChildAt(2), R.id.message_unread_text));

		((SlidingLayout) teacher).getFrontView().performClick();
		Intent chat = started(ChatActivity.class);
		assertEquals(1, chat.getIntExtra("chatType", 0));
		assertEquals("142", ((MessageUserInfoBean) chat.getSerializableExtra("message_user_info_bundle")).userId);

		((SlidingLayout) list.getChildAt(2)).getFrontView().performClick();
		// The system screen is built from the intent that the row's tap started.
		SystemMessageDetialActivity system = Robolectric.buildActivity(SystemMessageDetialActivity.class,
				started(SystemMessageDetialActivity.class)).setup().get();
		ListView messages = system.findViewById(R.id.system_message_list);
		assertEquals(3, messages.getAdapter().getCount()); // newest first; a tap goes where its type says
		// Row 0 is the type 7 push, which opens the wallet. Row 1 is type 5, which opens a chat
		// with sender 142. Row 2 is type 1, which opens the task screen with task 1401.
		messages.performItemClick(null, 0, 0);
		started(WalletActivity.class);
		messages.performItemClick(null, 1, 1);
		assertEquals("142", ((MessageUserInfoBean) started(ChatActivity.class).getSerializableExtra("message_user_info_bundle")).userId);
		messages.performItemClick(null, 2, 2);
		assertEquals("1401", started(StudentChoseTeacherDetailActivity.class).getStringExtra("taskIdStr"));
		// Opening the system messages leaves no unread ones for 141.
		assertEquals(0, SystemMessageStore.getInstance().getUnreadCount("141"));
	}

	@Test
	public void swipedRowIsDeletedOrItsUserBlocked() {
		// Order traced newest first: the push comes after 143's message, which comes after 142's,
		// so the rows read system, 143, 142.
		ChatFixture.receive("142", "老师好");
		ChatFixture.later();
		ChatFixture.receive("143", "一起练口语吧");
		pushSystemMessage("1", "报名");
		ListView list = messagesTab("系统消息", "吴同学", "冯老师");

		// Row 2 is 142's conversation; deleting it removes the chat manager's conversation and
		// leaves two rows.
		ChatFixture.swipeOpen(list, 2);
		list.getChildAt(2).findViewById(R.id.message_delete_text).performClick();
		assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("142"));
		assertEquals(2, list.getAdapter().getCount());

		// The system row cannot be blacklisted, which the latest toast reports.
		ChatFixture.swipeOpen(list, 0);
		list.getChildAt(0).findViewById(R.id.message_blacklist_text).performClick();
		assertEquals("系统消息不能拉黑", ShadowToast.getTextOfLatestToast());

		// After the delete, row 1 is 143. Confirming in the popup drops the row and adds 143 to
		// both the chat contact blacklist and the server's blocked set for 141.
		ChatFixture.swipeOpen(list, 1);
		list.getChildAt(1).findViewById(R.id.message_blacklist_text).performClick();
		tapInPopup(R.id.bt_sure);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
		TestSupport.waitFor(() -> EMContactManager.getInstance().getBlackListUsernames().contains("143"));
		assertTrue(StandInServer.get().users.byId("141").blocked.contains(143));
		// deliverMessage returning false shows the chat manager refuses 143's new message.
		assertFalse("a blocked user's messages no longer arrive", EMChatManager.getInstance()
				.deliverMessage(ChatFixture.text("143", "还在吗")));
	}

	@Test
	public void badgeDraggedAwayMarksTheConversationRead() {
		// Two messages from 142 give an unread count of 2.
		ChatFixture.receive("142", "老师好");
		ChatFixture.receive("142", "在吗");
		ListView list = messagesTab("冯老师");
		TextView badge = list.getChildAt(0).findViewById(R.id.message_unread_text);
		ChatFixture.drag(badge, 0, 20); // let go near its place: the badge comes back
		assertEquals(2, EMChatManager.getInstance().getConversation("142").getUnreadMsgCount());
		// Released 400 px away, the badge clears the conversation's unread count and then hides.
		ChatFixture.drag(badge, 0, 400);
		assertEquals(0, EMChatManager.getInstance().getConversation("142").getUnreadMsgCount());
		TestSupport.waitFor(() -> list.getChildAt(0).findViewById(R.id.message_unread_text).getVisibility() == View.GONE);
	}
}
