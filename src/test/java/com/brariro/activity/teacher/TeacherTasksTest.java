package com.brariro.activity.teacher;

import static com.brariro.activity.teacher.TeacherFixture.open;
import static com.brariro.activity.teacher.TeacherFixture.started;
import static com.brariro.activity.teacher.TeacherFixture.tapInPopup;
import static com.brariro.activity.teacher.TeacherFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.ChatActivity;
import com.brariro.activity.TaskFinishActivity;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.bean.TaskInfoBean;
import com.brariro.server.StandInServer;
import com.brariro.server.TaskRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Supplier;

/** My tasks (from mine), four tabs: won → chat with the poster, signed up → apply success, collected → remove, finished → its review. */
@RunWith(RobolectricTestRunner.class)
public class TeacherTasksTest {
	@BeforeClass
	public static void server() {
		StandInServer.ensureStarted();
	}

	/** Waits for the tab's list to hold the task, lays the rows out and taps the task's row. */
	private static void tapRow(TeacherParticipateTaskActivity a, Supplier<List<TaskInfoBean>> tab, int taskId) {
		// The one-element array lets the lambda keep the matched row: -1 means not found yet, and
		// the last matching index wins.
		int[] row = { -1 };
		TestSupport.waitFor(() -> {
			for (int i = 0; i < tab.get().size(); i++) {
				row[0] = tab.get().get(i).id == taskId ? i : row[0];
			}
			return row[0] >= 0;
		});
		// The tab frame's first child is taken as the current list. It is laid out 4000 tall so
		// every row of the tab gets a view holder.
		RecyclerView list = (RecyclerView) ((android.view.ViewGroup) a.findViewById(R.id.fl_participate_task_content)).getChildAt(0);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		list.findViewHolderForAdapterPosition(row[0]).itemView.performClick();
	}

	@Test
	public void fourTabsOfMyTasks() {
		TeacherFixture.tapInMine(TeacherFixture.TEACHER, R.id.mine_join_task_layout);
		TeacherParticipateTaskActivity a = open(TeacherParticipateTaskActivity.class);

		tapRow(a, () -> a.wonTasks, 1303);
		// Task 1303's row in the won tab starts a chat whose extras carry poster id 136.
		MessageUserInfoBean poster = (MessageUserInfoBean) started(ChatActivity.class).getSerializableExtra("message_user_info_bundle");
		assertEquals("136", poster.userId);

		a.findViewById(R.id.btn_participate_task_signed_up).performClick();
		tapRow(a, () -> a.signedUpTasks, 1301);
		Intent applied = started(TeacherApplySuccessActivity.class);
		TeacherApplySuccessActivity success = Robolectric.buildActivity(TeacherApplySuccessActivity.class, applied).setup().get();
		assertEquals("马同学", text(success, R.id.task_details_employer));
		success.findViewById(R.id.button_right2).performClick();
		tapInPopup(R.id.bt_cancel_apply_sure);
		TestSupport.waitFor(success::isFinishing);
		// The size is read before the finished screen's result is handed back; that result must
		// remove exactly one row.
		int before = a.signedUpTasks.size();
		shadowOf(a).receiveResult(applied, Activity.RESULT_OK, shadowOf(success).getResultIntent());
		assertEquals(before - 1, a.signedUpTasks.size());
		// The server's applicants for task 1301 no longer include 131.
		assertFalse(task(1301).applicants.contains(131));

		a.findViewById(R.id.btn_participate_task_collected).performClick();
		tapRow(a, () -> a.collectedTasks, 1302);
		// After the confirm tap, the wait covers both the server dropping collector 131 and the
		// list losing the row.
		tapInPopup(R.id.pager_picker_confirm);
		TestSupport.waitFor(() -> !task(1302).collectors.contains(131) && a.collectedTasks.stream().noneMatch(t -> t.id == 1302));

		a.findViewById(R.id.btn_participate_task_finished).performClick();
		tapRow(a, () -> a.finishedTasks, 1305);
		TaskFinishActivity finished = open(TaskFinishActivity.class);
		TestSupport.waitFor(() -> "讲得很好".equals(text(finished, R.id.tv_task_status)));
		assertEquals("马同学", text(finished, R.id.tv_student_name));
	}

	/**
	 * Reads the task straight from the server, not through the app.
	 */
	private static TaskRoutes.Task task(int id) {
		return TaskRoutes.of(StandInServer.get()).task(id);
	}
}
