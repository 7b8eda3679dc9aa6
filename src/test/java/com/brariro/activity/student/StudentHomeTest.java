/*
 * Opens StudentHomeActivity for another student the way the app does, through Intent extras. It
 * checks what the screen shows and what its buttons do on the StandInServer and in the chat SDK.
 * fromTask and byId build the extras, then wait for the separately loaded userInfo (and taskInfo)
 * before any assertion. The logged-in account picks the path: as POSTER the apply button is
 * hidden, a certified teacher can apply and cancel, and an uncertified one is stopped. Playback
 * and popups are checked through Robolectric shadows.
 */
package com.brariro.activity.student;

import static com.brariro.activity.student.PosterFixture.awaitStarted;
import static com.brariro.activity.student.PosterFixture.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.ChatActivity;
import com.brariro.activity.ReportChoseReasonActivity;
import com.brariro.activity.teacher.TeacherApplySuccessActivity;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.bean.TaskInfoBean;
import com.brariro.server.TaskRoutes.Task;
import com.brariro.utils.StorageUtils;
import com.easemob.chat.EMContactManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A student's home as others see it (seeded student 122 with task 1203): profile, album, voice, applying, the menu. */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeTest {

	/** Opened as the task detail opens it (TaskDetailActivity.gotoStudentHome). */
	static StudentHomeActivity fromTask(boolean applied) {
		// Mirrors the extras the task detail sends; the task id goes in as an int, while the user
		// id goes in as a string.
		Bundle extras = new Bundle();
		extras.putBoolean("task_detail_flag", true);
		extras.putBoolean("indirect_click_employer_flag", true);
		// applied sets the starting state of the apply button; the tests pass false and reach the
		// cancel state through the activity result instead.
		extras.putBoolean("task_is_already_apply_flag", applied);
		extras.putInt("taskIdStr", 1203);
		extras.putString("userIdStr", "122");
		StudentHomeActivity a = Robolectric.buildActivity(StudentHomeActivity.class, new Intent().putExtras(extras)).setup().get();
		// The user and the task arrive from separate server replies, so both must be present
		// before views are read.
		TestSupport.waitFor(() -> a.userInfo != null && a.taskInfo != null);
		return a;
	}

	/** Opened by id, as a list row opens it. */
	static StudentHomeActivity byId(String userId) {
		Bundle extras = new Bundle();
		extras.putBoolean("indirect_click_employer_flag", true);
		extras.putString("userIdStr", userId);
		StudentHomeActivity a = Robolectric.buildActivity(StudentHomeActivity.class, new Intent().putExtras(extras)).setup().get();
		TestSupport.waitFor(() -> a.userInfo != null);
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void profileAlbumLabelsAndVoice() {
		PosterFixture.login(PosterFixture.POSTER);
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Collects every MediaPlayer shadow the activity creates, so the test can check that the
		// first one reaches STARTED.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		File voice = new File(StorageUtils.getStoragePath() + "voice/student122.amr");
		// Registers a 1000 ms media entry for the path where the voice file is stored; the shadow
		// player needs it to prepare that source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		StudentHomeActivity a = fromTask(false);
		assertEquals("李同学", text(a, R.id.tv_center_title_content));
		assertEquals("在校学生-清华大学", text(a, R.id.tv_profession_content));
		assertEquals("女", text(a, 2131296442));
		assertEquals("1996-05-06", text(a, 2131296920));
		assertEquals("1h", text(a, 2131296775));
		assertEquals("1", text(a, 2131296777));
		assertEquals("北京市海淀区", a.userInfo.address);
		assertEquals(2, ((GridView) a.findViewById(2131296913)).getAdapter().getCount());
		// Logged in as POSTER, the apply button is GONE, while the teacher test sees it VISIBLE on
		// the same task.
		assertEquals(View.GONE, a.applyButton.getVisibility());

		// The photo strip's first child holds one view per photo; tapping the second one must show
		// imageGalleryPopup.
		ViewGroup album = (ViewGroup) ((ViewGroup) a.findViewById(R.id.hsvwc_user_photos)).getChildAt(0);
		assertEquals(2, album.getChildCount());
		album.getChildAt(1).performClick();
		assertTrue(a.imageGalleryPopup.isShowing());
		a.imageGalleryPopup.dismiss();

		a.findViewById(2131296768).performClick();
		// The click must save the voice to the expected path and start playback; all three
		// conditions are polled together.
		TestSupport.waitFor(() -> voice.isFile() && !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
	}

	@Test
	public void anAlbumWithoutPhotosZoomsIntoItsOwnDefaultPictures() {
		PosterFixture.login(PosterFixture.POSTER);
		// User 22's album has four children; the gallery opened from one of them must include the
		// panda and penguin default drawables.
		StudentHomeActivity a = byId("22");
		ViewGroup album = (ViewGroup) ((ViewGroup) a.findViewById(R.id.hsvwc_user_photos)).getChildAt(0);
		assertEquals(4, album.getChildCount());
		album.getChildAt(1).performClick();
		// Lets the popup's pager create its pages before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup pager = a.imageGalleryPopup.getContentView().findViewById(R.id.viewPager1);
		List<Integer> pictures = new ArrayList<Integer>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// getCreatedFromResId gives the drawable resource behind each page, so the default
			// pictures are identified by resource id.
			pictures.add(shadowOf(((ImageView) pager.getChildAt(i)).getDrawable()).getCreatedFromResId());
		}
		assertTrue(pictures.toString(), pictures.contains(R.drawable.bg_default_album_two_panda));
		assertTrue(pictures.toString(), pictures.contains(R.drawable.bg_default_album_three_penguin));
	}

	@Test
	public void aTeacherAppliesForTheShownTaskAndCancels() {
		PosterFixture.login(PosterFixture.TEACHER);
		// Holds the server's task object, so its applicants can be checked after each step without
		// fetching it again.
		Task task = PosterFixture.tasks().task(1203);
		StudentHomeActivity a = fromTask(false);
		assertEquals(View.VISIBLE, a.applyButton.getVisibility());
		assertEquals("我要报名", a.applyButton.getText().toString());
		// Applying goes through a yes/no popup; confirming adds teacher 124 to the applicants and
		// starts TeacherApplySuccessActivity with the task and the employer name.
		a.applyButton.performClick();
		a.reportPopup.getContentView().findViewById(R.id.bt_select_yes).performClick();
		Intent success = awaitStarted(a, TeacherApplySuccessActivity.class);
		assertTrue(task.applicants.contains(124));
		assertEquals(1203, ((TaskInfoBean) success.getSerializableExtra("task_detail_bundle")).id);
		assertEquals("李同学", success.getStringExtra("employer_name"));

		// Feeds the success screen's result back; the returned flag switches the button to cancel,
		// and confirming in bottomPopup removes 124 again.
		shadowOf(a).receiveResult(success, Activity.RESULT_OK, new Intent().putExtra("task_is_already_apply_flag", true));
		assertEquals("取消报名", a.applyButton.getText().toString());
		a.applyButton.performClick();
		a.bottomPopup.getContentView().findViewById(R.id.bt_cancel_apply_sure).performClick();
		awaitToast("报名已取消\n好!");
		assertEquals("我要报名", a.applyButton.getText().toString());
		assertFalse(task.applicants.contains(124));
	}

	@Test
	public void onlyACertifiedTeacherWithAProfileMayApply() {
		PosterFixture.login(PosterFixture.UNCERTIFIED);
		StudentHomeActivity a = fromTask(false);
		a.applyButton.performClick();
		a.reportPopup.getContentView().findViewById(R.id.bt_select_yes).performClick();
		// The uncertified teacher gets choiceCancelPopup instead of a success screen, and the
		// server keeps 125 out of the applicants.
		TestSupport.waitFor(() -> a.choiceCancelPopup != null && a.choiceCancelPopup.isShowing());
		assertFalse(PosterFixture.tasks().task(1203).applicants.contains(125));
	}

	@Test
	public void itsMenuAddsAFriendBlocksReportsAndChats() throws Exception {
		PosterFixture.login(PosterFixture.POSTER);
		StudentHomeActivity a = byId("122");

		// The menu is reopened before each item, and the items are found by raw id; the toasts,
		// the blacklist and the report intent show which action ran.
		a.findViewById(R.id.titile_iv_more_opearate).performClick();
		a.optionPopup.getContentView().findViewById(2131297022).performClick();
		awaitToast("添加成功");
		a.findViewById(R.id.titile_iv_more_opearate).performClick();
		a.optionPopup.getContentView().findViewById(2131297023).performClick();
		// Blocking asks for confirmation in chatMenuPopup; after that, user 122 is on the chat
		// SDK's blacklist.
		a.chatMenuPopup.getContentView().findViewById(R.id.bt_sure).performClick();
		awaitToast("拉黑成功");
		assertTrue(EMContactManager.getInstance().getBlackListUsernames().contains("122"));
		a.findViewById(R.id.titile_iv_more_opearate).performClick();
		a.optionPopup.getContentView().findViewById(2131297024).performClick();
		assertEquals("122", awaitStarted(a, ReportChoseReasonActivity.class).getStringExtra("userIdStr"));

		// The chat opens with a MessageUserInfoBean whose userId is the student shown.
		a.findViewById(R.id.bt_send_message).performClick();
		Intent chat = awaitStarted(a, ChatActivity.class);
		assertEquals("122", ((MessageUserInfoBean) chat.getSerializableExtra("message_user_info_bundle")).userId);
	}
}
