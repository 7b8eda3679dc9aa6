/*
 * Exercises TeacherHomeActivity for teacher 131, and TeacherEvaluateActivity for the logged-in
 * teacher. home() opens the screen by id and waits until the title shows the loaded name. The
 * tests then click views and use TeacherFixture.started to consume started intents in order and
 * check their extras. The logged-in account decides the layout: the student sees the menu and the
 * invite button, while the teacher on their own page does not. Review tabs are switched by tapping
 * or by synthetic swipes sent to the activity.
 */
package com.brariro.activity.teacher;

import static com.brariro.activity.teacher.TeacherFixture.open;
import static com.brariro.activity.teacher.TeacherFixture.started;
import static com.brariro.activity.teacher.TeacherFixture.tapInPopup;
import static com.brariro.activity.teacher.TeacherFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.ChatActivity;
import com.brariro.activity.ReportChoseReasonActivity;
import com.brariro.activity.student.StudentInvitationTaskActivity;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.server.StandInServer;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.StorageUtils;
import com.easemob.chat.EMContactManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** A teacher's home as a student sees it (profile, gallery, voice, chat, invite, menu) and the teacher's reviews. */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeTest {
	/**
	 * Starts the shared server once for the class; each test logs in by itself.
	 */
	@BeforeClass
	public static void server() {
		StandInServer.ensureStarted();
	}

	/** The home of teacher 131, opened by id (as search results and banners open it), with its profile loaded. */
	private static TeacherHomeActivity home() {
		TeacherHomeActivity a = Robolectric.buildActivity(TeacherHomeActivity.class,
				new Intent().putExtra("search_click_teacher_flag", true).putExtra("userIdStr", "131")).setup().get();
		// Waiting on the title text ensures the profile reply has been applied before any other
		// view is read.
		TestSupport.waitFor(() -> "孙老师".equals(text(a, R.id.tv_title_username)));
		return a;
	}

	@Test
	public void homeShowsTheProfileAndItsActionsWork() {
		TestSupport.login(TeacherFixture.POSTER, TestSupport.PASSWORD);
		TeacherHomeActivity a = home();
		assertEquals("浙江大学", text(a, R.id.tv_user_details_school));
		assertTrue(TeacherFixture.shows(a.findViewById(R.id.exp_user_details_signature), "每天进步一点点"));
		assertEquals(3, ((GridView) a.findViewById(R.id.gv_already_user_labels)).getAdapter().getCount());

		// gallery with zoom, voice intro
		ViewGroup gallery = (ViewGroup) ((ViewGroup) a.findViewById(R.id.hl_photo_list)).getChildAt(0);
		assertEquals(2, gallery.getChildCount());
		gallery.getChildAt(1).performClick();
		assertTrue(a.zoomPopup.isShowing());
		// Tapping the second of two photos opens the zoom popup on it, so the indicator reads 2/2.
		assertEquals("2/2", ((android.widget.TextView) a.zoomPopup.getContentView().findViewById(R.id.indicator)).getText().toString());
		a.zoomPopup.dismiss();
		File file = new File(StorageUtils.getStoragePath() + "voice/teacher1.amr");
		// Registers a 1000 ms media entry for the voice file path so the shadow player can prepare
		// it; the test treats the icon turning into an AnimationDrawable, once the file exists, as
		// the sign that the voice is playing.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ImageView voice = a.findViewById(R.id.iv_voice_icon);
		voice.performClick();
		TestSupport.waitFor(() -> file.isFile() && voice.getDrawable() instanceof AnimationDrawable);

		// chat, invite to a task (its result opens the chat with the invitation)
		a.findViewById(R.id.btn_contact_your_ta).performClick();
		// started skips earlier starts of other classes, so the chat and invite intents are
		// matched by class in the order they were started.
		assertEquals("131", ((MessageUserInfoBean) started(ChatActivity.class).getSerializableExtra("message_user_info_bundle")).userId);
		a.findViewById(R.id.btn_invite_task).performClick();
		Intent invite = started(StudentInvitationTaskActivity.class);
		assertEquals("131", invite.getStringExtra("teacher_id"));

		// the menu: add contact, block, report
		a.findViewById(R.id.ib_title_right).performClick();
		tapInPopup(R.id.bt_add_good_friend);
		// Each menu action reopens the title menu and taps in the newest popup; blocking needs a
		// second tap, on bt_sure in the confirm popup.
		TestSupport.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.ib_title_right).performClick();
		tapInPopup(R.id.bt_add_to_blacklist);
		tapInPopup(R.id.bt_sure);
		TestSupport.waitFor(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(EMContactManager.getInstance().getBlackListUsernames().contains("131"));
		a.findViewById(R.id.ib_title_right).performClick();
		tapInPopup(R.id.bt_report);
		assertEquals("131", started(ReportChoseReasonActivity.class).getStringExtra("userIdStr"));

		a.findViewById(R.id.rl_user_details_header).performClick();
		// Tapping the header starts the reviews screen for the teacher shown.
		assertEquals("131", started(TeacherEvaluateActivity.class).getStringExtra("userIdStr"));

		// An invitation result carrying a task id, reward and course makes the home start a chat
		// flagged as an invitation and finish itself.
		shadowOf(a).receiveResult(invite, Activity.RESULT_OK, new Intent().putExtra("taskIdStr", "1399")
				.putExtra("reward", "90").putExtra("microlecture", "旅行英语"));
		assertTrue(started(ChatActivity.class).getBooleanExtra("chat_invitation_task", false));
		assertTrue(a.isFinishing());
	}

	@Test
	public void ownHomeHasNoMenuAndNoChatWithOneself() {
		TestSupport.login(TeacherFixture.TEACHER, TestSupport.PASSWORD);
		TeacherHomeActivity a = home();
		// On their own page the teacher gets no menu and no invite button, and the contact button
		// shows a toast instead of starting a chat.
		assertEquals(View.GONE, a.findViewById(R.id.ib_title_right).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.btn_invite_task).getVisibility());
		a.findViewById(R.id.btn_contact_your_ta).performClick();
		assertEquals("不能与自己聊天", ShadowToast.getTextOfLatestToast());
	}

	private static void swipe(Activity a, boolean toTheLeft) {
		// The swipe runs from 5 px inside one edge to 5 px inside the other within 100 ms;
		// toTheLeft starts at the right edge.
		int w = AndroidUtils.getScreenWidth(a);
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, toTheLeft ? w - 5 : 5, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toTheLeft ? 5 : w - 5, 300, 0));
	}

	private static int rows(TeacherEvaluateActivity a) {
		// The review list is the first child of layout_content; its adapter count is the number of
		// rows shown for the current tab.
		return ((RecyclerView) ((ViewGroup) a.findViewById(R.id.layout_content)).getChildAt(0)).getAdapter().getItemCount();
	}

	@Test
	public void reviewsByRankTabTapOrSwipeFromMine() {
		TeacherFixture.tapInMine(TeacherFixture.TEACHER, R.id.mine_teachers_evaluation_layout);
		TeacherEvaluateActivity a = open(TeacherEvaluateActivity.class);
		// The three tab labels carry the counts 2, 0 and 1, and the list starts with 2 rows.
		TestSupport.waitFor(() -> "好评(2)".equals(text(a, R.id.button_all_tab)));
		assertEquals("中评(0)", text(a, R.id.button_good_tab));
		assertEquals("差评(1)", text(a, R.id.button_bad_tab));
		assertEquals(2, rows(a));
		a.findViewById(R.id.button_bad_tab).performClick();
		// Tapping button_bad_tab loads the single review into badComments. Each left-to-right
		// swipe then raises tabIndex by one, to 2 and then 3, and a right-to-left swipe lowers it
		// back to 2; the row count follows the tab.
		TestSupport.waitFor(() -> a.badComments.size() == 1 && rows(a) == 1);
		swipe(a, false);
		TestSupport.waitFor(() -> a.tabIndex == 2 && a.goodComments.isEmpty() && rows(a) == 0);
		swipe(a, false);
		TestSupport.waitFor(() -> a.tabIndex == 3 && rows(a) == 2);
		swipe(a, true);
		TestSupport.waitFor(() -> a.tabIndex == 2 && rows(a) == 0);
	}
}
