/*
 * Runs a teacher account through the task wall and the task detail screen against the shared
 * StandInServer. Each step is checked both on screen and in the server's task records, read
 * through TaskRoutes. One test applies, cancels from the apply-success screen, re-applies and
 * cancels from the detail, then opens the chat and the poster's home. Another toggles the wall's
 * collect star, and the last drives the server's three apply refusals.
 */
package com.brariro.activity;

import static com.brariro.activity.teacher.TeacherFixture.open;
import static com.brariro.activity.teacher.TeacherFixture.started;
import static com.brariro.activity.teacher.TeacherFixture.tapInPopup;
import static com.brariro.activity.teacher.TeacherFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.student.StudentHomeActivity;
import com.brariro.activity.teacher.TeacherApplySuccessActivity;
import com.brariro.activity.teacher.TeacherAuthenticateStepOneActivity;
import com.brariro.activity.teacher.TeacherFixture;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.bean.TaskInfoBean;
import com.brariro.find.TaskListFragment;
import com.brariro.server.StandInServer;
import com.brariro.server.TaskRoutes;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A teacher on the task wall and the task detail: apply, cancel, chat, the poster's home, collect; the apply refusals. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailTeacherTest {
	@BeforeClass
	public static void server() {
		StandInServer.ensureStarted();
	}

	/** The task wall (a microlecture's first tab) with its list loaded; returns the row of the task. */
	private static int wallRow(ListView list, int taskId) {
		// The wall loads asynchronously, and an empty adapter counts as not loaded, so an empty
		// wall also makes this wait fail.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Linear scan by task id; an absent id throws instead of returning a row.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((TaskInfoBean) list.getAdapter().getItem(i)).id == taskId) {
				return i;
			}
		}
		throw new AssertionError("task " + taskId + " not on the wall");
	}

	private static ListView wall() {
		MicrolectureInfoBean weike = new MicrolectureInfoBean();
		// Only the id and course name are set on the bean handed to the detail screen.
		weike.weikeId = "131";
		weike.courseName = "旅行英语";
		Activity a = Robolectric.buildActivity(MicrolectureDetailActivity.class,
				new Intent().putExtra("microlecture_detail_bundle", weike)).setup().get();
		a.findViewById(R.id.top_bar_first_tab_btn).performClick();
		// Idles the main looper so the fragment added by the tab click is committed before the
		// fragments are listed.
		shadowOf(Looper.getMainLooper()).idle();
		// The first TaskListFragment found supplies the list; if none is found, the tab click did
		// not add the wall.
		for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
			if (f instanceof TaskListFragment) {
				return f.getView().findViewById(R.id.lv_teacher_list);
			}
		}
		throw new AssertionError("no task wall");
	}

	private static TaskRoutes.Task task(int id) {
		// Reads the server-side record, so assertions see what the server stored, not what the
		// screen shows.
		return TaskRoutes.of(StandInServer.get()).task(id);
	}

	private static TaskDetailActivity detail(TaskInfoBean task) {
		TaskDetailActivity a = Robolectric.buildActivity(TaskDetailActivity.class,
				new Intent().putExtra("task_detail_bundle", task)).setup().get();
		// employerInfo is set once the detail request returns, and every test here needs it before
		// tapping apply.
		TestSupport.waitFor(() -> a.employerInfo != null);
		return a;
	}

	@Test
	public void wallDetailApplyCancelChatAndPosterHome() {
		TestSupport.login(TeacherFixture.TEACHER, TestSupport.PASSWORD);
		int id = TeacherFixture.postTask("墙上的任务");
		ListView list = wall();
		// performItemClick with a null view still fires the list's item-click listener for that
		// row.
		list.performItemClick(null, wallRow(list, id), 0);
		TaskDetailActivity detail = open(TaskDetailActivity.class);
		TestSupport.waitFor(() -> "马同学".equals(text(detail, R.id.tv_employer_tag)));
		assertEquals("我要报名", text(detail, R.id.btn_apply));

		// apply after the confirmation → apply success, which cancels it
		detail.findViewById(R.id.btn_apply).performClick();
		tapInPopup(R.id.bt_select_yes);
		Intent applied = started(TeacherApplySuccessActivity.class);
		// Applying as TEACHER puts 131 into the task's applicants on the server.
		assertTrue(task(id).applicants.contains(131));
		TeacherApplySuccessActivity success = Robolectric.buildActivity(TeacherApplySuccessActivity.class, applied).setup().get();
		assertEquals("马同学", text(success, R.id.task_details_employer));
		success.findViewById(R.id.button_right2).performClick();
		tapInPopup(R.id.bt_cancel_apply_sure);
		TestSupport.waitFor(success::isFinishing);
		assertFalse(task(id).applicants.contains(131));
		Intent result = shadowOf(success).getResultIntent();
		// The default of true makes this fail if the extra is missing, not only if it says the
		// application is still active.
		assertFalse(result.getBooleanExtra("task_is_already_apply_flag", true));
		// A second apply-success screen built from the same intent refers to the already-cancelled
		// application; the server refuses the second cancel, and the refusal shows as a toast.
		TeacherApplySuccessActivity stale = Robolectric.buildActivity(TeacherApplySuccessActivity.class, applied).setup().get();
		stale.findViewById(R.id.button_right2).performClick();
		tapInPopup(R.id.bt_cancel_apply_sure);
		TestSupport.waitFor(() -> "亲,你已经取消过了".equals(ShadowToast.getTextOfLatestToast()));

		// applied again and back from apply success: the detail cancels the application itself
		detail.findViewById(R.id.btn_apply).performClick();
		tapInPopup(R.id.bt_select_yes);
		TeacherApplySuccessActivity again = Robolectric.buildActivity(TeacherApplySuccessActivity.class,
				started(TeacherApplySuccessActivity.class)).setup().get();
		again.onBackPressed();
		// The back result is delivered to the detail by hand; the detail reads it and switches its
		// button to the cancel label.
		shadowOf(detail).receiveResult(again.getIntent(), Activity.RESULT_OK, shadowOf(again).getResultIntent());
		assertEquals("取消报名", text(detail, R.id.btn_apply));
		// This cancel is started from the detail itself; its button returns to the apply label
		// only after the server replies.
		detail.findViewById(R.id.btn_apply).performClick();
		tapInPopup(R.id.bt_cancel_apply_sure);
		TestSupport.waitFor(() -> "我要报名".equals(text(detail, R.id.btn_apply)));
		assertEquals("报名已取消\n好!", ShadowToast.getTextOfLatestToast());
		assertFalse(task(id).applicants.contains(131));

		detail.findViewById(R.id.btn_chat).performClick();
		MessageUserInfoBean poster = (MessageUserInfoBean) started(ChatActivity.class)
				.getSerializableExtra("message_user_info_bundle");
		// 136 is the poster's user id, carried by both the chat intent and the poster-home intent.
		assertEquals("136", poster.userId);
		detail.findViewById(R.id.btn_view_employer).performClick();
		assertEquals("136", started(StudentHomeActivity.class).getStringExtra("userIdStr"));
	}

	@Test
	public void collectAndUncollectOnTheWall() {
		TestSupport.login(TeacherFixture.TEACHER, TestSupport.PASSWORD);
		int id = TeacherFixture.postTask("收藏的任务");
		ListView list = wall();
		int row = wallRow(list, id);
		android.view.View star = list.getAdapter().getView(row, null, list).findViewById(R.id.collect_button);
		star.performClick();
		TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(task(id).collectors.contains(131));
		star.performClick();
		TestSupport.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(task(id).collectors.contains(131));
	}

	/** The server's refusals of an apply: stale login, incomplete profile, not certified. */
	@Test
	public void applyRefusalsLeadToLoginProfileOrAuthentication() {
		// Only the id is set; detail() waits until the screen's own request has filled in the
		// employer.
		TaskInfoBean open = new TaskInfoBean();
		open.id = 1301;
		TestSupport.login(TeacherFixture.NO_PICTURE, TestSupport.PASSWORD);
		TaskDetailActivity detail = detail(open);
		detail.findViewById(R.id.btn_apply).performClick();
		tapInPopup(R.id.bt_select_yes);
		// The incomplete-profile refusal shows in applyConfirmPopup, and its positive button opens
		// the profile editor.
		TestSupport.waitFor(() -> detail.applyConfirmPopup != null && detail.applyConfirmPopup.isShowing());
		tapInPopup(R.id.positive);
		started(PersonalityInfomationActivity.class);

		ConfigPrefs.putString2(AndroidUtils.getAppContext(), "token", "");
		TestSupport.login(TeacherFixture.UNCERTIFIED, TestSupport.PASSWORD);
		TaskDetailActivity uncertified = detail(open);
		uncertified.findViewById(R.id.btn_apply).performClick();
		tapInPopup(R.id.bt_select_yes);
		TestSupport.waitFor(() -> uncertified.applyPopup != null && uncertified.applyPopup.isShowing());
		tapInPopup(R.id.positive);
		started(TeacherAuthenticateStepOneActivity.class);

		// Overwriting the token makes the apply come back as a stale login; that answer shows in
		// sharePopup, and its close button opens the login screen.
		ConfigPrefs.putString2(AndroidUtils.getAppContext(), "token", "expired");
		TaskDetailActivity stale = detail(open);
		stale.findViewById(R.id.btn_apply).performClick();
		tapInPopup(R.id.bt_select_yes);
		TestSupport.waitFor(() -> stale.sharePopup != null && stale.sharePopup.isShowing());
		tapInPopup(R.id.close);
		started(LoginActivity.class);
		// None of the refused applies left 132 among the task's applicants.
		assertFalse(task(1301).applicants.contains(132));
	}
}
