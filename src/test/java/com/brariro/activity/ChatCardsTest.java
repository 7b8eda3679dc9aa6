/*
 * Checks the task cards a chat can hold: the teacher's payment reminder, which needs a task
 * between the two users, and the student's invitation and bid cards, which the chat builds from
 * extras in its starting intent. Each card must get its own row view class and show the reward and
 * course text. A tap by the receiver must open the matching screen, while a tap by the sender on
 * their own card opens nothing. ChatFixture handles login, builds the chats and reads the rendered
 * rows, and StandInServer holds the seeded task that the reminder looks up.
 */
package com.brariro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.student.StudentTaskConfirmPaymentActivity;
import com.brariro.activity.teacher.TeacherLookDetailTheInvitationTaskActivity;
import com.brariro.bean.TaskInfoBean;
import com.brariro.chat.ChatInvitationTaskMessageView;
import com.brariro.chat.ChatPaymentRemindTaskMessageView;
import com.brariro.chat.ChatSuccessfulBidTaskMessageView;
import com.brariro.server.StandInServer;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Task cards in the chat: the teacher's payment reminder, the student's invitation and bid cards; each in its row, each tap opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatCardsTest {
	/** Seeded: student 141, teacher 142, student 143; task 1401 of 141 taken by 142 awaits payment. */
	static final String STUDENT = "13914000141", TEACHER = "13814000142";

	@BeforeClass
	public static void server() {
		StandInServer.ensureStarted();
	}

	/**
	 * Reads the text of a TextView inside a rendered row.
	 */
	static String shown(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void teacherRemindsToPayAndTheStudentOpensThePayment() {
		ChatFixture.login(TEACHER);
		// Student 143 has no task with this teacher, so the reminder is refused with a toast and
		// no message is stored.
		ChatActivity none = ChatFixture.chat(ChatFixture.peer("143", "吴同学", "1"), null).get();
		ChatFixture.tapMenu(none, "支付提醒");
		TestSupport.waitFor(() -> "你俩之间当前暂时没有存在任务关系".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, EMChatManager.getInstance().getConversation("143").getAllMsgCount());

		ChatActivity a = ChatFixture.chat(ChatFixture.peer("141", "钱同学", "1"), null).get();
		ChatFixture.tapMenu(a, "支付提醒");
		// With 141 the server finds task 1401, so exactly one card is sent, carrying that task id.
		TestSupport.waitFor(() -> EMChatManager.getInstance().getConversation("141").getAllMsgCount() == 1);
		EMMessage sent = EMChatManager.getInstance().getConversation("141").getLastMessage();
		assertEquals("1401", sent.getStringAttribute("taskIdStr", ""));
		View row = ChatFixture.list(a).getChildAt(0);
		assertTrue(row instanceof ChatPaymentRemindTaskMessageView);
		assertEquals("商务英语", shown(row, R.id.chatting_content_itv));
		// The reward shows the yuan sign before the task's amount, here 80.
		assertEquals("￥80", shown(row, R.id.chatting_reward_tv));
		shadowOf(a).clearNextStartedActivities();
		row.findViewById(R.id.bubble_layout).performClick();
		assertNull("the teacher's own reminder opens nothing", shadowOf(a).getNextStartedActivity());

		// the student receives it and taps it
		ChatFixture.login(STUDENT);
		// The teacher's card is rebuilt as an incoming message from 142 that copies the four
		// attributes of the sent one, so the student's chat renders and handles it as a reminder.
		EMMessage card = ChatFixture.text("142", "英语口语陪练");
		for (String key : new String[] { "chat_payment_remind_flag", "reward", "microlecture", "taskIdStr" }) {
			card.setAttribute(key, sent.getStringAttribute(key, null));
		}
		EMChatManager.getInstance().deliverMessage(card);
		ChatActivity s = ChatFixture.chat(ChatFixture.peer("142", "冯老师", "0"), null).get();
		ChatFixture.list(s).getChildAt(0).findViewById(R.id.bubble_layout).performClick();
		// On the student's side, a tap opens payment for a result, passing the reminder flag and
		// task 1401.
		ShadowActivity.IntentForResult pay = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(StudentTaskConfirmPaymentActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals(65301, pay.requestCode);
		assertTrue(pay.intent.getBooleanExtra("chat_payment_remind_flag", false));
		assertEquals("1401", pay.intent.getStringExtra("taskIdStr"));
	}

	@Test
	public void invitationAndBidCardsShowInTheirRowsAndOpenTheirScreens() {
		ChatFixture.login(STUDENT);
		// The chat turns these extras into an invitation card as it opens.
		Intent invited = new Intent().putExtra("chat_invitation_task", true).putExtra("taskIdStr", "1401")
				.putExtra("reward", "80").putExtra("microlecture", "商务英语");
		ChatActivity a = ChatFixture.chat(ChatFixture.peer("142", "冯老师", "0"), invited).get();
		View row = ChatFixture.list(a).getChildAt(0);
		assertTrue(row instanceof ChatInvitationTaskMessageView);
		assertEquals("￥80", shown(row, R.id.chatting_reward_tv));
		assertEquals("商务英语", shown(row, R.id.chatting_content_itv));
		row.findViewById(R.id.bubble_layout).performClick();
		// The invitation opens the teacher's detail view of the task for a result, with task 1401
		// and the employer flag false.
		ShadowActivity.IntentForResult look = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(TeacherLookDetailTheInvitationTaskActivity.class.getName(), look.intent.getComponent().getClassName());
		assertEquals(65298, look.requestCode);
		assertEquals("1401", look.intent.getStringExtra("taskIdStr"));
		assertFalse(look.intent.getBooleanExtra("indirect_click_employer_flag", true));

		// Passing a TaskInfoBean as task_detail_bundle with chat_successful_bid_flag makes the
		// chat add a bid card followed by a text.
		TaskInfoBean task = new TaskInfoBean();
		task.id = 1401;
		task.reward = 80;
		task.weikeNameAndLevel = "商务英语";
		task.name = "钱同学";
		ChatActivity b = ChatFixture.chat(ChatFixture.peer("142", "冯老师", "0"),
				new Intent().putExtra("chat_successful_bid_flag", true).putExtra("task_detail_bundle", task)).get();
		List<EMMessage> all = EMChatManager.getInstance().getConversation("142").getAllMessages();
		// The conversation holds three messages: the invitation from the first chat, the bid card
		// in row 1, and the text that follows the bid card.
		assertEquals(3, all.size());
		View bid = ChatFixture.list(b).getChildAt(1);
		assertTrue(bid instanceof ChatSuccessfulBidTaskMessageView);
		assertEquals("￥80", shown(bid, R.id.reward));
		assertEquals("商务英语", shown(bid, R.id.tv_chatcontent));
		assertTrue(ChatConversationTest.text(all.get(2)).startsWith("你报名的任务被我选中啦"));
		shadowOf(b).clearNextStartedActivities();
		bid.findViewById(R.id.bubble_layout).performClick();
		assertNull("the student's own bid card opens nothing", shadowOf(b).getNextStartedActivity());
	}
}
