/*
 * Posts tasks through StudentReleaseTaskActivity against the StandInServer and checks what the
 * server stores. The form helper fills in the service time, lesson count and course by dragging
 * picker wheels and tapping popups; pay then submits and picks a payment button in the confirm
 * popup. newest finds the poster's task in the server's task list. The tests compare its fields,
 * the poster's balance and which screen gets started. server() starts the server once per class,
 * and all tests share it.
 */
package com.brariro.activity.student;

import static com.brariro.activity.student.PosterFixture.awaitStarted;
import static com.brariro.activity.student.PosterFixture.awaitToast;
import static com.brariro.activity.student.PosterFixture.drag;
import static com.brariro.activity.student.PosterFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.MicrolectureDetailActivity;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.bean.TaskInfoBean;
import com.brariro.find.TaskListFragment;
import com.brariro.server.StandInServer;
import com.brariro.server.TaskRoutes.Task;
import com.brariro.server.User;
import com.brariro.utils.AndroidUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Posting a task: from the task wall or a microlecture, time, lessons, notes, payment; then it shows on the wall. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTaskTest {
	/**
	 * Shared by every test in the class; its users and tasks change as the tests post and pay.
	 */
	static StandInServer server;

	@BeforeClass
	public static void server() {
		server = StandInServer.ensureStarted();
	}

	/**
	 * Only weikeId "124" and the course name are set; everything else on the detail screen comes
	 * from what the activity loads.
	 */
	static MicrolectureDetailActivity microlecture() {
		Bundle extras = new Bundle();
		MicrolectureInfoBean weike = new MicrolectureInfoBean();
		weike.weikeId = "124";
		weike.courseName = "日常口语一百句";
		extras.putSerializable("microlecture_detail_bundle", weike);
		return Robolectric.buildActivity(MicrolectureDetailActivity.class, new Intent().putExtras(extras)).setup().get();
	}

	/** The task wall (the microlecture's first tab). */
	static View taskWall(MicrolectureDetailActivity a) {
		// Clicking the first tab brings up the TaskListFragment; the short idle lets the fragment
		// transaction run before the fragment manager is scanned.
		a.findViewById(R.id.top_bar_first_tab_btn).performClick();
		PosterFixture.idle(100);
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f instanceof TaskListFragment) {
				return f.getView();
			}
		}
		throw new AssertionError("no task wall");
	}

	/** The release form with a time a week ahead and the given number of lessons picked. */
	static StudentReleaseTaskActivity form(Intent intent, int lessons) {
		StudentReleaseTaskActivity a = Robolectric.buildActivity(StudentReleaseTaskActivity.class, intent).setup().get();
		// The category text appears only after the course data has loaded, so the pickers are used
		// only after that.
		TestSupport.waitFor(() -> a.categoryView.getText().length() > 0);
		a.findViewById(R.id.rl_releasetask_servicestime).performClick();
		// Seven rows up on the month wheel puts the service time ahead, which keeps it past the
		// one-hour minimum tested in the last test.
		drag(a.servicesTimePopup.getContentView().findViewById(R.id.month_picker), 7);
		a.servicesTimePopup.getContentView().findViewById(R.id.btn_confirm).performClick();
		a.findViewById(R.id.rl_releasetask_duration).performClick();
		// The drag is lessons - 2 rows, so 6 lessons means 4 rows up and 1 lesson means one row
		// down; the first test's "6 课时" assertion confirms the offset.
		drag(a.durationPopup.getContentView().findViewById(R.id.picker), lessons - 2);
		a.durationPopup.getContentView().findViewById(R.id.btn_lesson_confirm).performClick();
		a.findViewById(R.id.rl_releasetask_category).performClick();
		// The category row opens a dialog listing courses; picking its second entry must leave
		// categoryPopup null and copy that entry's name and link into the form.
		ListView weikes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.alv_microlecturelist);
		MicrolectureInfoBean second = (MicrolectureInfoBean) weikes.getAdapter().getItem(1);
		weikes.performItemClick(null, 1, 1);
		assertNull(a.categoryPopup);
		assertEquals(second.courseName, a.categoryView.getText().toString());
		assertEquals(second.link, a.courseLink);
		a.notesEdit.setText("想练口语");
		return a;
	}

	/**
	 * Submitting only shows confirmPopup; the button id passed in decides which payment path runs.
	 */
	static void pay(StudentReleaseTaskActivity a, int button) {
		a.findViewById(R.id.btn_releasetask_submit).performClick();
		assertTrue(a.confirmPopup.isShowing());
		a.confirmPopup.getContentView().findViewById(button).performClick();
	}

	static Task newest(User poster) {
		// Relies on the server listing tasks newest first, so the first match for the poster's id
		// is the last one posted; get() fails the test when the poster has none.
		return PosterFixture.tasks().tasks().stream().filter(t -> t.userId == poster.id).findFirst().get();
	}

	@Test
	public void postFromTheTaskWallPaidByBalanceShowsOnTheWall() {
		User poster = server.users.byPhone(PosterFixture.POSTER);
		PosterFixture.login(PosterFixture.POSTER);
		double balance = poster.balance;
		MicrolectureDetailActivity wall = microlecture();
		taskWall(wall).findViewById(R.id.v_follow_status).performClick();
		// For 6 lessons both the reward and the stored timeLength are 180; the second test shows a
		// reward of 30 for 1 lesson, i.e. 30 per lesson.
		StudentReleaseTaskActivity form = form(awaitStarted(wall, StudentReleaseTaskActivity.class), 6);
		assertEquals("6 课时", form.durationView.getText().toString());
		assertEquals("180元心意让他惊喜一下吧", ((TextView) form.findViewById(R.id.tv_releasetask_reward)).getText().toString());
		// Saved before paying, because the server must store this exact value as servicesTime.
		String time = form.taskTime;

		pay(form, R.id.bt_pay_by_account);
		Intent success = awaitStarted(form, StudentReleaseSuccessActivity.class);
		assertTrue(form.isFinishing());
		Task task = newest(poster);
		assertEquals(180, task.reward);
		assertEquals(180, task.timeLength);
		assertEquals(time, task.servicesTime);
		assertEquals("想练口语", task.notes);
		assertEquals(form.categoryView.getText().toString(), task.weikeNameAndLevel);
		assertEquals(form.courseLink, task.weikeLink);
		assertTrue(task.paid);
		// Paying by balance deducts exactly the reward; the delta absorbs floating-point error in
		// the balance.
		assertEquals(balance - 180, poster.balance, 0.001);
		StudentReleaseSuccessActivity shown = Robolectric.buildActivity(StudentReleaseSuccessActivity.class, success).setup().get();
		assertEquals("想练口语", ((TextView) shown.findViewById(R.id.tv_task_remark_content)).getText().toString());

		// A fresh microlecture screen is built so its wall loads after the post; the new task must
		// be its first item.
		ListView list = (ListView) taskWall(microlecture()).findViewById(R.id.lv_teacher_list);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals(task.id, ((TaskInfoBean) list.getAdapter().getItem(0)).id);
	}

	@Test
	public void tooLowABalanceOffersRechargeAndOtherPaymentsStayUnpaid() {
		User poster = server.users.byPhone(PosterFixture.LOW_BALANCE);
		PosterFixture.login(PosterFixture.LOW_BALANCE);
		MicrolectureDetailActivity weike = microlecture();
		TestSupport.waitFor(() -> weike.findViewById(R.id.v_follow_status) != null);
		weike.findViewById(R.id.v_follow_status).performClick();
		StudentReleaseTaskActivity form = form(awaitStarted(weike, StudentReleaseTaskActivity.class), 1);
		assertEquals("30元请TA喝杯奶茶吧", ((TextView) form.findViewById(R.id.tv_releasetask_reward)).getText().toString());

		pay(form, R.id.bt_pay_by_account);
		// With too little balance the task is still saved but unpaid, and balancePopup offers a
		// recharge that starts StudentRechargeActivity without closing the form.
		TestSupport.waitFor(() -> form.balancePopup != null && form.balancePopup.isShowing());
		assertFalse(newest(poster).paid);
		form.balancePopup.getContentView().findViewById(R.id.recharge_button).performClick();
		awaitStarted(form, StudentRechargeActivity.class);
		assertFalse(form.isFinishing());

		// Each further submit that gets through saves a new task, so the count is tracked: one
		// more after Alipay, two more after the second WeChat attempt.
		int before = PosterFixture.tasks().tasks().size();
		pay(form, R.id.bt_pay_by_alipay);
		TestSupport.waitFor(() -> PosterFixture.tasks().tasks().size() == before + 1);
		idle(1000);
		// The idle gives a delayed start time to happen; no success screen appears and the task
		// stays unpaid for this payment way.
		assertNull(shadowOf(form).getNextStartedActivity());
		assertFalse(newest(poster).paid);

		pay(form, R.id.bt_pay_by_wechat);
		// The first WeChat attempt stops at a toast and saves nothing, because no package named
		// com.tencent.mm is installed; once the shadow package manager has it, the next attempt
		// saves a task.
		awaitToast("未安装微信");
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(AndroidUtils.getAppContext().getPackageManager()).installPackage(wechat);
		pay(form, R.id.bt_pay_by_wechat);
		TestSupport.waitFor(() -> PosterFixture.tasks().tasks().size() == before + 2);
		idle(1000);
		assertNull(shadowOf(form).getNextStartedActivity());
		assertFalse(newest(poster).paid);
		assertFalse(form.isFinishing());
	}

	@Test
	public void timeMustBeSetAndAtLeastAnHourAhead() {
		PosterFixture.login(PosterFixture.POSTER);
		// Built without an Intent; submitting with no time set shows the empty-time toast and
		// never creates confirmPopup.
		StudentReleaseTaskActivity a = Robolectric.buildActivity(StudentReleaseTaskActivity.class).setup().get();
		int before = PosterFixture.tasks().tasks().size();
		a.findViewById(R.id.btn_releasetask_submit).performClick();
		assertEquals("时间不能为空,请设置时间", ShadowToast.getTextOfLatestToast());
		assertNull(a.confirmPopup);

		a.findViewById(R.id.rl_releasetask_servicestime).performClick();
		View popup = a.servicesTimePopup.getContentView();
		// Dragging the month wheel 7 rows and the hour wheel 24 rows down moves the time
		// backwards; the payment attempt is then refused with the one-hour toast and the task
		// count stays unchanged.
		drag(popup.findViewById(R.id.month_picker), -7);
		drag(popup.findViewById(R.id.hour_picker), -24);
		popup.findViewById(R.id.btn_confirm).performClick();
		pay(a, R.id.bt_pay_by_account);
		assertEquals("任务时间至少距离当前时间一个小时", ShadowToast.getTextOfLatestToast());
		assertEquals(before, PosterFixture.tasks().tasks().size());
	}
}
