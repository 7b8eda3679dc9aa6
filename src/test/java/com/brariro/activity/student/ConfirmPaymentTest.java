/*
 * Covers the poster's end of a task: confirming payment to teacher 124, rating the lesson, and the
 * paid card that follows in the chat. The first test follows the path from a payment reminder, and
 * the second checks the guards on a task that is already paid and on an empty or overlong
 * evaluation. Results are read both from the screens and from the server's task and user records.
 * The evaluation result is fed back into the payment screen by hand, which is what lets it open
 * the chat.
 */
package com.brariro.activity.student;

import static com.brariro.activity.student.PosterFixture.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.ChatActivity;
import com.brariro.server.StandInServer;
import com.brariro.server.TaskRoutes.Task;
import com.brariro.server.User;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Confirming payment to the chosen teacher (seeded task 1202, teacher 124), evaluating, and the paid card in the chat. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmPaymentTest {

	@Test
	public void confirmFromThePaymentReminderThenEvaluateThenChatWithThePaidCard() {
		PosterFixture.login(PosterFixture.POSTER);
		Task task = PosterFixture.tasks().task(1202);
		User teacher = StandInServer.ensureStarted().users.byPhone(PosterFixture.TEACHER);
		double teacherBalance = teacher.balance;
		// Opened from a payment reminder with only the task id, so the screen loads the teacher
		// and reward itself; teacherInfo is set once that reply arrives.
		Intent remind = new Intent().putExtra("chat_payment_remind_flag", true).putExtra("taskIdStr", "1202");
		StudentTaskConfirmPaymentActivity pay = Robolectric.buildActivity(StudentTaskConfirmPaymentActivity.class, remind).setup().get();
		TestSupport.waitFor(() -> pay.teacherInfo != null);
		assertEquals("赵老师", pay.detailText.getText().toString());
		assertEquals("赏金￥90", pay.rewardText.getText().toString());

		pay.findViewById(R.id.bt_payment).performClick();
		// Payment goes through only after the confirm popup's button: the task moves to status "3"
		// and the teacher's balance rises by the 90 reward.
		pay.confirmPopup.getContentView().findViewById(R.id.bt_sure).performClick();
		Intent evaluate = awaitStarted(pay, StudentEvaluateActivity.class);
		assertEquals("3", task.status);
		assertEquals(teacherBalance + 90, teacher.balance, 0.001);
		assertEquals("90", evaluate.getStringExtra("reward"));

		StudentEvaluateActivity rate = Robolectric.buildActivity(StudentEvaluateActivity.class, evaluate).setup().get();
		assertEquals("赵老师", rate.nameText.getText().toString());
		// The counter shows characters left out of 30: it starts at 30, and after the
		// five-character text it shows 25.
		assertEquals("30", rate.countText.getText().toString());
		rate.contentEdit.setText("老师很耐心");
		assertEquals("25", rate.countText.getText().toString());
		// The middle rating is stored as rank "2"; the bad rating in the other test is stored as
		// "1".
		rate.findViewById(R.id.bt_evaluate_middle).performClick();
		rate.findViewById(R.id.bt_comment).performClick();
		TestSupport.waitFor(rate::isFinishing);
		assertEquals("4", task.status);
		assertEquals("老师很耐心", task.comment.get("content").getAsString());
		assertEquals("2", task.comment.get("rank").getAsString());
		assertEquals(Activity.RESULT_OK, shadowOf(rate).getResultCode());

		// Hands the evaluation's result back to the payment screen, as the system would when the
		// evaluation closes; that is what starts the chat with the already-paid flag.
		shadowOf(pay).receiveResult(evaluate, Activity.RESULT_OK, shadowOf(rate).getResultIntent());
		Intent chat = awaitStarted(pay, ChatActivity.class);
		assertTrue(chat.getBooleanExtra("chat_already_payment_flag", false));
		Robolectric.buildActivity(ChatActivity.class, chat).setup();
		EMMessage card = PosterFixture.card("124", "chat_already_payment_flag");
		assertNotNull(card);
		assertEquals("90", card.getStringAttribute("reward", null));
	}

	@Test
	public void paymentIsConfirmedOnceAndAnEvaluationNeedsItsText() {
		PosterFixture.login(PosterFixture.POSTER);
		Intent paid = new Intent().putExtra("task_detail_bundle", PosterFixture.bean(1209));
		StudentTaskConfirmPaymentActivity pay = Robolectric.buildActivity(StudentTaskConfirmPaymentActivity.class, paid).setup().get();
		TestSupport.waitFor(() -> pay.teacherInfo != null);
		pay.findViewById(R.id.bt_payment).performClick();
		assertEquals("你已经确认付款过了!", ShadowToast.getTextOfLatestToast());
		// For task 1209, which is already paid, the button shows a toast and never creates the
		// confirm popup.
		assertNull(pay.confirmPopup);

		// wait_comment_flag with a task id opens the evaluation directly, and the screen loads the
		// teacher's name itself.
		Intent waiting = new Intent().putExtra("wait_comment_flag", true).putExtra("taskIdStr", "1209");
		StudentEvaluateActivity rate = Robolectric.buildActivity(StudentEvaluateActivity.class, waiting).setup().get();
		TestSupport.waitFor(() -> "赵老师".equals(rate.nameText.getText().toString()));
		rate.findViewById(R.id.bt_comment).performClick();
		assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
		// The 35 characters typed are cut to 30, leaving the counter at "0".
		rate.contentEdit.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的字");
		assertEquals(30, rate.contentEdit.getText().length());
		assertEquals("0", rate.countText.getText().toString());
		rate.findViewById(R.id.bt_evaluate_bad).performClick();
		rate.findViewById(R.id.bt_comment).performClick();
		TestSupport.waitFor(rate::isFinishing);
		Task task = PosterFixture.tasks().task(1209);
		assertEquals("4", task.status);
		assertEquals("1", task.comment.get("rank").getAsString());
	}
}
