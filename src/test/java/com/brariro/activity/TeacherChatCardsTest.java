/*
 * Checks what the teacher's chat does with the cards a poster sends. Each test logs in a teacher,
 * delivers a text message from user 136 tagged with one card flag, taps its bubble and builds the
 * screen the tap started. The screen's action is checked in the task's server status. Its result
 * is then handed to the chat by hand with receiveResult, and the reply the chat sends is read off
 * the end of the conversation.
 */
package com.brariro.activity;

import static com.brariro.activity.teacher.TeacherFixture.started;
import static com.brariro.activity.teacher.TeacherFixture.tapInPopup;
import static com.brariro.activity.teacher.TeacherFixture.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.teacher.TeacherConfirmReceivablesActivity;
import com.brariro.activity.teacher.TeacherFixture;
import com.brariro.activity.teacher.TeacherLookDetailTheInvitationTaskActivity;
import com.brariro.activity.teacher.TeacherSuccessfulBidActivity;
import com.brariro.server.StandInServer;
import com.brariro.server.TaskRoutes;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The teacher taps the poster's cards in the chat: the bid (give it back), the invitation (accept, refuse, its microlecture), the payment. */
@RunWith(RobolectricTestRunner.class)
public class TeacherChatCardsTest {
	/**
	 * Set by tapCard so that each test can later deliver the card screen's result back to this
	 * chat.
	 */
	private ChatActivity chat;

	@BeforeClass
	public static void server() {
		StandInServer.ensureStarted();
	}

	@Before
	public void login() {
		ChatFixture.login(TeacherFixture.TEACHER);
	}

	/** The poster's card arrives; the chat with the poster opens and the teacher taps it. */
	private Intent tapCard(String flag, String taskId, Class<? extends Activity> opens) {
		// The card is an ordinary received text message; its attributes mark it: the flag picks
		// which screen a tap opens, and the task id, reward and name fill that screen.
		EMMessage card = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		card.addBody(new TextMessageBody("英语口语陪练"));
		card.setFrom("136");
		card.setAttribute(flag, "1");
		card.setAttribute("taskIdStr", taskId);
		card.setAttribute("reward", "90");
		card.setAttribute("employer_name", "马同学");
		EMChatManager.getInstance().deliverMessage(card);
		// The chat opens after delivery so the card is already listed, and the bubble of the first
		// visible row is tapped.
		chat = ChatFixture.chat(ChatFixture.peer("136", "马同学", "1"), null).get();
		ChatFixture.list(chat).getChildAt(0).findViewById(R.id.bubble_layout).performClick();
		return started(opens);
	}

	private static String lastText() {
		List<EMMessage> all = EMChatManager.getInstance().getConversation("136").getAllMessages();
		// The text of the newest message in the conversation with 136, which is the reply the chat
		// sends after receiving a result.
		return ((TextMessageBody) all.get(all.size() - 1).getBody()).getMessage();
	}

	private static TaskRoutes.Task task(int id) {
		return TaskRoutes.of(StandInServer.get()).task(id);
	}

	@Test
	public void giveBackAWonTask() {
		Intent open = tapCard("chat_successful_bid_flag", "1304", TeacherSuccessfulBidActivity.class);
		TeacherSuccessfulBidActivity bid = Robolectric.buildActivity(TeacherSuccessfulBidActivity.class, open).setup().get();
		assertEquals("马同学", text(bid, R.id.id_guzhu_name));
		bid.findViewById(R.id.ui_edit).performClick();
		// btn_menu1 in the popup confirms giving the won task back; the server then sets its
		// status to 0.
		tapInPopup(R.id.btn_menu1);
		TestSupport.waitFor(bid::isFinishing);
		assertEquals("0", task(1304).status);
		// The result is delivered by hand, and the chat answers by sending the apology text as its
		// last message.
		shadowOf(chat).receiveResult(open, Activity.RESULT_OK, shadowOf(bid).getResultIntent());
		assertEquals("对不起,暂时不能接受你的任务", lastText());
	}

	@Test
	public void acceptAnInvitationAndOpenItsMicrolecture() {
		Intent open = tapCard("chat_invitation_task", "1308", TeacherLookDetailTheInvitationTaskActivity.class);
		TeacherLookDetailTheInvitationTaskActivity invitation = Robolectric
				.buildActivity(TeacherLookDetailTheInvitationTaskActivity.class, open).setup().get();
		TestSupport.waitFor(() -> "旅行英语".equals(text(invitation, R.id.text_info)));
		invitation.findViewById(R.id.layout_text).performClick();
		// Tapping the course row opens the textbook screen with the microlecture's video link.
		assertEquals("http://203.0.113.10:8282/app/resource/weike131.mp4", started(TextbookDetailActivity.class).getStringExtra("link_url"));
		invitation.findViewById(R.id.button_accept_request).performClick();
		TestSupport.waitFor(invitation::isFinishing);
		assertEquals("2", task(1308).status);
		shadowOf(chat).receiveResult(open, Activity.RESULT_OK, shadowOf(invitation).getResultIntent());
		List<EMMessage> all = EMChatManager.getInstance().getConversation("136").getAllMessages();
		// The acceptance card sits second from the end, so one more message follows it; it carries
		// the accept flag and the task id.
		assertEquals("1", all.get(all.size() - 2).getStringAttribute("chat_accept_invitation_task", ""));
		assertEquals("1308", all.get(all.size() - 2).getStringAttribute("taskIdStr", ""));
	}

	@Test
	public void refuseAnInvitation() {
		Intent open = tapCard("chat_invitation_task", "1309", TeacherLookDetailTheInvitationTaskActivity.class);
		TeacherLookDetailTheInvitationTaskActivity invitation = Robolectric
				.buildActivity(TeacherLookDetailTheInvitationTaskActivity.class, open).setup().get();
		TestSupport.waitFor(() -> "旅行英语".equals(text(invitation, R.id.text_info)));
		invitation.findViewById(R.id.button_toolbar_right_big).performClick();
		tapInPopup(R.id.btn_menu1);
		TestSupport.waitFor(invitation::isFinishing);
		// Refusing sets the task status to -1 on the server.
		assertEquals("-1", task(1309).status);
		shadowOf(chat).receiveResult(open, Activity.RESULT_OK, shadowOf(invitation).getResultIntent());
		assertEquals("非常抱歉,由于个人原因,我暂时无法接收您的任务,请谅解!", lastText());
		// an answered invitation can't be accepted any more
		TeacherLookDetailTheInvitationTaskActivity answered = Robolectric
				.buildActivity(TeacherLookDetailTheInvitationTaskActivity.class, open).setup().get();
		answered.findViewById(R.id.button_accept_request).performClick();
		TestSupport.waitFor(() -> "网络连接不可用,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("-1", task(1309).status);
	}

	@Test
	public void paidCardOpensTheReceivables() {
		Intent open = tapCard("chat_already_payment_flag", "1305", TeacherConfirmReceivablesActivity.class);
		Activity receivables = Robolectric.buildActivity(TeacherConfirmReceivablesActivity.class, open).setup().get();
		// The card's reward attribute of 90 appears in the amount text.
		assertEquals("本次收款:￥90", text(receivables, R.id.teacher_confirm_receivables_text_reward));
	}
}
