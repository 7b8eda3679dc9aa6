/*
 * Covers inviting teacher 124 to a task paid from the poster's balance, starting either from the
 * teacher's home page or from the chat menu. form() fills the invitation the same way for both
 * tests, and submit() chooses payment by balance. When the payment succeeds, the created task is
 * checked on the server and its result is passed back so the home page opens the chat and sends
 * the invitation card. When the balance is too low, a note pops up that leads to recharging
 * instead.
 */
package com.brariro.activity.student;

import static com.brariro.activity.student.PosterFixture.awaitStarted;
import static com.brariro.activity.student.PosterFixture.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.ChatActivity;
import com.brariro.activity.teacher.TeacherHomeActivity;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.server.StandInServer;
import com.brariro.server.TaskRoutes.Task;
import com.brariro.server.User;
import com.brariro.chat.ChatExtendMenu;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Inviting a teacher (seeded teacher 124, 50 yuan a lesson) to a task, paid by balance, then the invitation card. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTaskTest {

	/** The invitation form with a time a week ahead and the given number of lessons picked. */
	static StudentInvitationTaskActivity form(Intent intent, int lessons) {
		StudentInvitationTaskActivity a = Robolectric.buildActivity(StudentInvitationTaskActivity.class, intent).setup().get();
		// The course name comes from an asynchronous reply, so the prices are checked only after
		// it is shown.
		TestSupport.waitFor(() -> a.courseNameView.getText().length() > 0);
		assertEquals("50元/课时", ((TextView) a.findViewById(R.id.PriceValue)).getText().toString());
		// Before any lessons are picked the total is ￥100, i.e. two lessons at 50.
		assertEquals("￥100", ((TextView) a.findViewById(R.id.TotalPrice)).getText().toString());
		a.findViewById(R.id.Teacher).performClick();
		// The time picker is dragged seven steps forward, which sets a time a week ahead.
		drag(a.teacherPopup.getContentView().findViewById(R.id.month_picker), 7);
		a.teacherPopup.getContentView().findViewById(R.id.btn_confirm).performClick();
		a.findViewById(R.id.TimeLength).performClick();
		// The lesson picker starts at two, so dragging lessons - 2 steps selects the requested
		// count; e.g. 6 gives 4 steps and a ￥300 total.
		drag(a.durationPopup.getContentView().findViewById(R.id.picker), lessons - 2);
		a.durationPopup.getContentView().findViewById(R.id.btn_lesson_confirm).performClick();
		// The text in this box ends up as the task's notes on the server.
		a.amountInput.setText("周末练习");
		return a;
	}

	static void submit(StudentInvitationTaskActivity a) {
		a.findViewById(R.id.Submit).performClick();
		// Balance payment in the release popup, as opposed to the other payment buttons in the
		// same popup.
		a.releasePopup.getContentView().findViewById(R.id.bt_pay_by_account).performClick();
	}

	@Test
	public void fromATeachersHomePaidByBalanceSendsTheInvitationCard() {
		PosterFixture.login(PosterFixture.POSTER);
		User poster = StandInServer.ensureStarted().users.byPhone(PosterFixture.POSTER);
		double balance = poster.balance;
		Intent open = new Intent().putExtra("search_click_teacher_flag", true).putExtra("userIdStr", "124");
		TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class, open).setup().get();
		TestSupport.waitFor(() -> "赵老师".equals(((TextView) home.findViewById(R.id.tv_title_username)).getText().toString()));
		home.findViewById(R.id.btn_invite_task).performClick();
		Intent invite = awaitStarted(home, StudentInvitationTaskActivity.class);
		assertEquals("124", invite.getStringExtra("teacher_id"));

		StudentInvitationTaskActivity a = form(invite, 6);
		assertEquals("￥300", ((TextView) a.findViewById(R.id.TotalPrice)).getText().toString());
		submit(a);
		TestSupport.waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		Task task = PosterFixture.tasks().task(result.getStringExtra("taskIdStr"));
		// Six lessons give a reward of 300 (6 × 50) and a time length of 180, and the task is
		// marked paid for teacher 124.
		assertEquals(11, task.taskType);
		assertEquals(124, task.naichaId);
		assertEquals(300, task.reward);
		assertEquals(180, task.timeLength);
		assertEquals("周末练习", task.notes);
		assertTrue(task.paid);
		// The whole 300 comes out of the poster's balance.
		assertEquals(balance - 300, poster.balance, 0.001);

		// Passing the invitation's result back to the home page is what starts the chat; setting
		// up that chat sends the card with the task id and reward.
		shadowOf(home).receiveResult(invite, Activity.RESULT_OK, result);
		Robolectric.buildActivity(ChatActivity.class, awaitStarted(home, ChatActivity.class)).setup();
		EMMessage card = PosterFixture.card("124", "chat_invitation_task");
		assertNotNull(card);
		assertEquals(String.valueOf(task.id), card.getStringAttribute("taskIdStr", null));
		assertEquals("300", card.getStringAttribute("reward", null));
	}

	@Test
	public void fromTheChatNeedsATimeAndEnoughBalance() {
		// This poster's balance is too low for the two-lesson total, so payment stops at the
		// recharge note.
		PosterFixture.login(PosterFixture.LOW_BALANCE);
		Intent open = new Intent().putExtra("chatType", 1)
				.putExtra("message_user_info_bundle", new MessageUserInfoBean("", "赵老师", "0", "124", "0"));
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		ChatExtendMenu menu = chat.findViewById(R.id.extend_menu);
		// Builds each extend-menu item through the adapter and clicks the one titled 任务邀约, which
		// starts the invitation form for this chat's teacher.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View item = menu.getAdapter().getView(i, null, menu);
			if ("任务邀约".equals(((TextView) item.findViewById(R.id.tv_extend_menu_title)).getText().toString())) {
				item.performClick();
			}
		}
		Intent invite = awaitStarted(chat, StudentInvitationTaskActivity.class);
		StudentInvitationTaskActivity empty = Robolectric.buildActivity(StudentInvitationTaskActivity.class, invite).setup().get();
		// Without a picked time, submit shows a toast and never creates the release popup.
		empty.findViewById(R.id.Submit).performClick();
		assertEquals("时间不能为空,请设置时间", ShadowToast.getTextOfLatestToast());
		assertNull(empty.releasePopup);

		StudentInvitationTaskActivity a = form(invite, 2);
		submit(a);
		// When the balance is too low, the note popup appears and the form stays open; its
		// recharge button leads to the recharge screen.
		TestSupport.waitFor(() -> a.notePopup != null && a.notePopup.isShowing());
		assertFalse(a.isFinishing());
		a.notePopup.getContentView().findViewById(R.id.recharge_button).performClick();
		awaitStarted(a, StudentRechargeActivity.class);
	}
}
