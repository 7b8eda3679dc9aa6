/*
 * Drives the list of tasks a student has posted, through Robolectric and against the
 * StandInServer. Both tests log in through PosterFixture and build the screen that opens the list.
 * They capture the Intent it starts and build StudentReleaseTaskListActivity from it, so the list
 * gets exactly the extras the app passes. rows waits for the adapter and forces a layout, after
 * which row can read view holders by position. The tests then click and long-press rows, and check
 * which screen each one starts and what the server holds afterwards.
 */
package com.brariro.activity.student;

import static com.brariro.activity.student.PosterFixture.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.MainActivity;
import com.brariro.activity.TaskDetailActivity;
import com.brariro.activity.TaskFinishActivity;
import com.brariro.server.TaskRoutes.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My posted tasks: each opens by its status, a long press deletes what the code allows; another student's open tasks. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTaskListTest {

	/** Waits for the list's rows and lays them out. */
	static RecyclerView rows(StudentReleaseTaskListActivity list, int count) {
		// The adapter is created only after the server reply arrives, so the null check must come
		// first; waiting for the exact count also keeps later position lookups in range.
		TestSupport.waitFor(() -> list.taskAdapter != null && list.taskAdapter.getItemCount() == count);
		RecyclerView rv = list.recyclerView;
		// Robolectric does not lay out views by itself; without an explicit measure and layout,
		// findViewHolderForAdapterPosition returns null. The 4000-pixel height leaves room for all
		// five rows to be bound at once.
		rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 1080, 4000);
		return rv;
	}

	static View row(RecyclerView rv, int position) {
		// Works only after rows has laid out the list; a position with no bound holder gives null
		// here and a NullPointerException on itemView.
		return rv.findViewHolderForAdapterPosition(position).itemView;
	}

	@Test
	public void mineListsOwnTasksOpeningEachByStatusAndDeletesFinishedOnes() {
		PosterFixture.login(PosterFixture.LISTER);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.menu_mine).performClick();
		TestSupport.waitFor(() -> main.findViewById(R.id.mine_join_task_layout) != null);
		main.findViewById(R.id.mine_join_task_layout).performClick();
		Intent open = awaitStarted(main, StudentReleaseTaskListActivity.class);
		StudentReleaseTaskListActivity list = Robolectric.buildActivity(StudentReleaseTaskListActivity.class, open).setup().get();
		RecyclerView rv = rows(list, 5);

		// newest first: 1208 expired, 1207 finished, 1206 to rate, 1205 awaiting payment, 1204 open
		Class<?>[] screens = { StudentTaskOverdueActivity.class, TaskFinishActivity.class, StudentEvaluateActivity.class,
				StudentTaskConfirmPaymentActivity.class, StudentChoseTeacherDetailActivity.class };
		// labels and screens are parallel arrays indexed by row position, in the same newest-first
		// order as the comment above.
		String[] labels = { "过期", "已完成", "待评价", "去支付及评价", "未选" };
		Intent[] opened = new Intent[5];
		for (int i = 0; i < 5; i++) {
			assertEquals(labels[i], ((Button) row(rv, i).findViewById(R.id.action_button)).getText().toString());
			row(rv, i).performClick();
			// The row click and the action-button click must both start the same screen;
			// awaitStarted consumes each started intent, so the second wait sees only the button's
			// start.
			opened[i] = awaitStarted(list, screens[i]);
			row(rv, i).findViewById(R.id.action_button).performClick();
			awaitStarted(list, screens[i]);
		}
		assertTrue(opened[2].getBooleanExtra("wait_comment_flag", false));
		assertEquals("1206", opened[2].getStringExtra("taskIdStr"));
		StudentTaskOverdueActivity overdue = Robolectric.buildActivity(StudentTaskOverdueActivity.class, opened[0]).setup().get();
		assertEquals("过期了", ((TextView) overdue.findViewById(R.id.tv_task_remark_content)).getText().toString());
		TaskFinishActivity finished = Robolectric.buildActivity(TaskFinishActivity.class, opened[1]).setup().get();
		TestSupport.waitFor(() -> "讲得很好".equals(((TextView) finished.findViewById(R.id.tv_task_status)).getText().toString()));

		// Long presses on the open task (position 4) and on the one awaiting payment (position 3)
		// must not create deleteDialog; the press on the finished task at position 1 does.
		row(rv, 4).performLongClick();
		row(rv, 3).performLongClick();
		assertNull(list.deleteDialog);
		row(rv, 1).performLongClick();
		list.deleteDialog.getContentView().findViewById(R.id.btn_confirm).performClick();
		// After confirming, the list shrinks from 5 to 4 and the server no longer has 1207, so the
		// former positions 0 and 2 become 0 and 1.
		TestSupport.waitFor(() -> list.taskList.size() == 4);
		assertNull(PosterFixture.tasks().task(1207));
		assertEquals(1208, list.taskList.get(0).id);
		assertEquals(1206, list.taskList.get(1).id);
	}

	@Test
	public void anotherStudentsHomeListsOnlyTheirOpenTasks() {
		PosterFixture.login(PosterFixture.POSTER);
		Bundle extras = new Bundle();
		extras.putBoolean("indirect_click_employer_flag", true);
		extras.putString("userIdStr", "123");
		// Opened as another student's home, with the user id passed as a string extra; the
		// assertion below shows the list intent carries it as an int.
		StudentHomeActivity home = Robolectric.buildActivity(StudentHomeActivity.class, new Intent().putExtras(extras)).setup().get();
		home.findViewById(R.id.rl_my_release_task_root).performClick();
		Intent open = awaitStarted(home, StudentReleaseTaskListActivity.class);
		assertEquals(123, open.getIntExtra("userIdStr", 0));
		StudentReleaseTaskListActivity list = Robolectric.buildActivity(StudentReleaseTaskListActivity.class, open).setup().get();
		RecyclerView rv = rows(list, 1);
		// Looks the row up on the server rather than trusting the bean, so status "0" and owner
		// 123 are checked against the stored task.
		Task only = PosterFixture.tasks().task(list.taskList.get(0).id);
		assertEquals("0", only.status);
		assertEquals(123, only.userId);
		assertFalse(list.isSelfList);

		// On someone else's list, both the action button and the row open TaskDetailActivity, and
		// a long press offers no deletion.
		row(rv, 0).findViewById(R.id.action_button).performClick();
		awaitStarted(list, TaskDetailActivity.class);
		row(rv, 0).performClick();
		Intent detail = awaitStarted(list, TaskDetailActivity.class);
		assertEquals("开放", ((com.brariro.bean.TaskInfoBean) detail.getSerializableExtra("task_detail_bundle")).notes);
		row(rv, 0).performLongClick();
		assertNull(list.deleteDialog);
	}
}
