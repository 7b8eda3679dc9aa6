/*
 * Walks the poster through choosing a teacher for task 1201, from the applicant grid to the chat
 * card the choice sends. PosterFixture handles login, task lookup, waiting for started intents and
 * toasts, and finding the sent chat message, while the checks read the server's task record
 * directly. Each screen is built from the intent the previous one started, so the order of steps
 * follows the real navigation.
 */
package com.brariro.activity.student;

import static com.brariro.activity.student.PosterFixture.awaitStarted;
import static com.brariro.activity.student.PosterFixture.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.ChatActivity;
import com.brariro.activity.TextbookDetailActivity;
import com.brariro.activity.teacher.TeacherHomeActivity;
import com.brariro.server.TaskRoutes.Task;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing a teacher for an open task (seeded task 1201, applicants 124 and 125). */
@RunWith(RobolectricTestRunner.class)
public class ChooseTeacherTest {

	@Test
	public void applicantsRefreshOnceADayMicrolectureAndChoosingSendsTheBidCard() {
		PosterFixture.login(PosterFixture.POSTER);
		Task task = PosterFixture.tasks().task(1201);
		Intent open = new Intent().putExtra("task_detail_bundle", PosterFixture.bean(1201));
		StudentChoseTeacherDetailActivity a = Robolectric.buildActivity(StudentChoseTeacherDetailActivity.class, open).setup().get();
		// The grid is filled from an asynchronous reply; the first applicant listed is 124.
		TestSupport.waitFor(() -> a.teacherGrid.getAdapter() != null && a.teacherGrid.getAdapter().getCount() == 2);
		assertEquals(124, a.teacherList.get(0).userId);
		assertEquals("练习口语", a.notesText.getText().toString());

		a.findViewById(R.id.weike_content_relativelayout).performClick();
		assertEquals(task.weikeLink, awaitStarted(a, TextbookDetailActivity.class).getStringExtra("link_url"));

		// A task can be refreshed once a day: the first tap shows the confirmation toast, and the
		// second is refused.
		a.findViewById(R.id.bt_refresh_release_address).performClick();
		awaitToast("    你已刷新了任务在首页的发\n布位置,每个任务每天只有一次\n刷新的机会!");
		a.findViewById(R.id.bt_refresh_release_address).performClick();
		awaitToast("你今天已经刷新过该任务,不能重复刷新");

		// Tapping the first applicant opens that teacher's page in choosing mode, so its contact
		// button reads 选Ta instead of a contact label.
		a.teacherGrid.performItemClick(null, 0, 0);
		Intent home = awaitStarted(a, TeacherHomeActivity.class);
		assertTrue(home.getBooleanExtra("choice_teacher_flag", false));
		assertEquals("124", home.getStringExtra("choice_teacher_id"));
		TeacherHomeActivity teacher = Robolectric.buildActivity(TeacherHomeActivity.class, home).setup().get();
		TextView choose = (TextView) teacher.findViewById(R.id.btn_contact_your_ta);
		assertEquals("选Ta", choose.getText().toString());
		TestSupport.waitFor(() -> "赵老师".equals(((TextView) teacher.findViewById(R.id.tv_title_username)).getText().toString()));
		// Choosing sets the task to status "2" with 124 as the chosen teacher before the chat
		// opens.
		choose.performClick();
		Intent chat = awaitStarted(teacher, ChatActivity.class);
		assertTrue(chat.getBooleanExtra("chat_successful_bid_flag", false));
		assertEquals("2", task.status);
		assertEquals(124, task.naichaId);

		// Setting up the chat from the intent is what sends the bid card, found afterwards by
		// recipient and flag.
		Robolectric.buildActivity(ChatActivity.class, chat).setup();
		EMMessage card = PosterFixture.card("124", "chat_successful_bid_flag");
		assertNotNull(card);
		assertEquals("1201", card.getStringAttribute("taskIdStr", null));
		assertEquals("60", card.getStringAttribute("reward", null));
	}
}
