package com.brariro.activity.teacher;

import static com.brariro.activity.teacher.TeacherFixture.open;
import static com.brariro.activity.teacher.TeacherFixture.started;
import static com.brariro.activity.teacher.TeacherFixture.tapInPopup;
import static com.brariro.activity.teacher.TeacherFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.MainActivity;
import com.brariro.activity.MultiPhotoSelectActivity;
import com.brariro.activity.TestActivity;
import com.brariro.bean.PhotoBean;
import com.brariro.server.Params;
import com.brariro.server.StandInServer;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.StorageUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Authentication in two steps, the service time, and the teacher's service menu. */
@RunWith(RobolectricTestRunner.class)
public class TeacherSetupTest {
	/**
	 * Runs once before the class's tests so every request the screens make has a server to reach.
	 */
	@BeforeClass
	public static void server() {
		StandInServer.ensureStarted();
	}

	/**
	 * Writes a 40×40 PNG at the given path, making its folders first, so a picker result or camera
	 * output can point at a real image file.
	 */
	private static void picture(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Taps the grid's "add" cell (the one before "delete" once a photo is in). */
	private static void tapAdd(TeacherAuthenticateStepOneActivity one) {
		RecyclerView grid = one.findViewById(R.id.teacher_authenticate_step_one_rv);
		// A RecyclerView built in a test has no size, so it is measured and laid out at a fixed
		// 480×400 before findViewHolderForAdapterPosition can return holders.
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 400);
		int count = grid.getAdapter().getItemCount();
		// An empty grid holds only the add cell, so the count is 1 and position 0 is tapped. With
		// photos, add and delete close the grid: one photo gives a count of 3 and position 1, and
		// two photos give a count of 4 and position 2.
		grid.findViewHolderForAdapterPosition(count == 1 ? 0 : count - 2).itemView.performClick();
	}

	@Test
	public void authenticateInTwoStepsThenTheReviewStateBlocksStartingAgain() throws Exception {
		// Opens the mine tab as an uncertified teacher and waits for the tip to show the
		// uncertified text before tapping the authentication row.
		Activity main = TeacherFixture.mine(TeacherFixture.UNCERTIFIED);
		TestSupport.waitFor(() -> "点击认证".equals(text(main, R.id.mine_authentication_layout_tip)));
		main.findViewById(R.id.mine_authentication_layout).performClick();
		TeacherAuthenticateStepOneActivity one = open(TeacherAuthenticateStepOneActivity.class);

		// Profession and rank are picked from popups; the texts they leave on step one are
		// compared with the posted fields at the end.
		one.findViewById(R.id.teacher_authenticate_step_one_rl2).performClick();
		tapInPopup(R.id.photo);
		one.findViewById(R.id.teacher_authenticate_step_one_rl1).performClick();
		tapInPopup(R.id.authentication_step_one_second_grades);
		((EditText) one.findViewById(R.id.teacher_authenticate_step_one_et)).setText(" 浙江大学 ");
		// a photo from the album picker, one from the camera
		tapAdd(one);
		// btn2 in the add popup opens the album picker, and the started intent must carry the
		// authentication flag.
		tapInPopup(R.id.btn2);
		Intent album = started(MultiPhotoSelectActivity.class);
		assertTrue(album.getBooleanExtra("authentication_multi_photo_select_flag", false));
		File picked = new File(StorageUtils.getStoragePath() + "files/picked.png");
		picture(picked);
		// The album's answer carries the written file's path with album_select_is_empty_flag set;
		// the loop below answers the same way.
		shadowOf(one).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("album_select_is_empty_flag", true)
				.putExtra("current_photo_path", picked.getAbsolutePath()));
		com.brariro.activity.PhotoFixture.install(0); // the phone's media store, which the camera's file: output goes through
		tapAdd(one);
		tapInPopup(R.id.btn1);
		// btn1 starts the camera. The test writes the picture to IntentUtils.cameraFile itself,
		// because the result intent it sends back is empty.
		Intent camera = started(i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()));
		picture(IntentUtils.cameraFile);
		shadowOf(one).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// the album reopened hands back the selection less its first photo
		tapAdd(one);
		tapInPopup(R.id.btn2);
		// Keeps only the second of the two selected photos. selectedPhotos must then equal exactly
		// that one-photo list, so a reopened album replaces the selection rather than adding to
		// it.
		ArrayList<PhotoBean> kept = new ArrayList<PhotoBean>(one.selectedPhotos.subList(1, 2));
		shadowOf(one).receiveResult(started(MultiPhotoSelectActivity.class), Activity.RESULT_OK, new Intent()
				.putExtra("album_select_bundle", kept));
		assertEquals(kept, one.selectedPhotos);
		// two more: the third photo is the last, and the "add" cell goes
		for (int i = 0; i < 2; i++) {
			// Each pass adds one photo through the album, taking the selection from one to three.
			tapAdd(one);
			tapInPopup(R.id.btn2);
			shadowOf(one).receiveResult(started(MultiPhotoSelectActivity.class), Activity.RESULT_OK, new Intent()
					.putExtra("album_select_is_empty_flag", true).putExtra("current_photo_path", picked.getAbsolutePath()));
		}
		RecyclerView grid = one.findViewById(R.id.teacher_authenticate_step_one_rv);
		assertEquals(3, one.selectedPhotos.size());
		// Three photos plus delete make four cells, with no add cell once the third photo is in.
		assertEquals(4, grid.getAdapter().getItemCount());
		one.findViewById(R.id.teacher_authenticate_step_one_confirm).performClick();

		TeacherAuthenticateStepTwoActivity two = open(TeacherAuthenticateStepTwoActivity.class);
		// Submitting with both fields empty must toast the phone message, the first field checked.
		two.findViewById(R.id.teacher_authenticate_two_button_submit).performClick();
		assertEquals("手机号不能空", ShadowToast.getTextOfLatestToast());
		// in the form's order: phone, then WeChat
		((EditText) two.findViewById(R.id.teacher_authenticate_two_edit_phone_num)).setText("13813000132");
		((EditText) two.findViewById(R.id.teacher_authenticate_two_edit_weixin_num)).setText("zhou_wx");
		// photoFiles is only set some time after step two opens, so the second submit waits for
		// it.
		TestSupport.waitFor(() -> two.photoFiles != null);
		two.findViewById(R.id.teacher_authenticate_two_button_submit).performClick();
		Activity success = open(TeacherAuthenticateSuccessActivity.class);
		List<Params> sent = StandInServer.get().received("setup/oralIdentify.do");
		// The last logged request for the path is this submission.
		Params p = sent.get(sent.size() - 1);
		// Profession and rank are compared with what step one displayed, not with fixed values.
		assertEquals(one.professionText.getText().toString(), p.get("profession"));
		assertEquals(one.rankText.getText().toString(), p.get("rankStr"));
		assertEquals("浙江大学", p.get("school"));
		assertEquals("13813000132", p.get("phone"));
		assertEquals("zhou_wx", p.get("weixinNo"));
		// All three photos are posted as files.
		assertEquals(3, p.files.size());
		success.findViewById(R.id.teacher_authenticate_sucess_button_confirm).performClick();
		started(MainActivity.class);
		// Confirming the success screen starts the main screen and sets userinfo_change_flag.
		assertTrue(ConfigPrefs.getBoolean2(AndroidUtils.getAppContext(), "userinfo_change_flag"));

		// in review now: neither mine nor the service menu starts the authentication again
		Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		again.findViewById(R.id.menu_mine).performClick();
		// A fresh main screen now loads the in-review tip for this account.
		TestSupport.waitFor(() -> "正在认证中".equals(text(again, R.id.mine_authentication_layout_tip)));
		again.findViewById(R.id.mine_authentication_layout).performClick();
		TeacherServiceActivity service = Robolectric.buildActivity(TeacherServiceActivity.class).setup().get();
		// The service screen's status text ends in a space, unlike the mine tab's tip, so the
		// exact match must keep it.
		TestSupport.waitFor(() -> "正在认证中 ".equals(text(service, R.id.tv_authenticate_status)));
		service.findViewById(R.id.rl_level_authenticate_root).performClick();
		assertNotStarted(TeacherAuthenticateStepOneActivity.class);
	}

	/**
	 * Idles the main looper so pending click handlers run, then pops every started intent and
	 * fails if any targets the given screen. Popping also empties the queue of started activities.
	 */
	private static void assertNotStarted(Class<?> screen) {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			assertNotEquals(screen.getName(), i.getComponent().getClassName());
		}
	}

	@Test
	public void serviceTimeSlotsAndWeekendLoadAndSave() {
		// Enters the service-time screen from the mine tab as TEACHER and waits until it has
		// requested the saved time, so the taps land after the load.
		TeacherFixture.tapInMine(TeacherFixture.TEACHER, R.id.mine_custom_time_layout);
		TeacherCustomServiceTimeActivity a = open(TeacherCustomServiceTimeActivity.class);
		TestSupport.waitFor(() -> StandInServer.get().received("setup/getMyServiceTime.do").size() > 0);
		a.findViewById(R.id.teacher_custom_button_09_10).performClick();
		a.findViewById(R.id.teacher_custom_button_10_11).performClick();
		a.findViewById(R.id.teacher_custom_relative_saturday).performClick();
		// menu_btn2 in the Saturday popup picks the sixteen-hour option.
		tapInPopup(R.id.menu_btn2);
		assertEquals("全天16小时", text(a, R.id.teacher_custom_text_saturday));
		a.findViewById(R.id.teacher_custom_button_save).performClick();
		TestSupport.waitFor(a::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The saved value is three 24-character hour masks joined by dashes: the hour slots, then
		// Saturday, then Sunday, which is all ones without being touched here.
		String day = "000000001111111111111111", all = "111111111111111111111111";
		// Tapping 09_10 and 10_11 sets characters 9 and 10 of the first mask. The sixteen-hour day
		// has ones from character 8 through 23.
		assertEquals("000000000110000000000000-" + day + "-" + all, saved());

		// loaded again: the slots and the weekend as saved; saving more slots keeps that weekend
		TeacherCustomServiceTimeActivity b = Robolectric.buildActivity(TeacherCustomServiceTimeActivity.class).setup().get();
		// A new screen loads what was just saved, so the weekend texts come back. Tapping 11_12
		// then sets character 11, and both weekend masks are saved unchanged.
		TestSupport.waitFor(() -> "全天16小时".equals(text(b, R.id.teacher_custom_text_saturday)));
		assertEquals("全天24小时", text(b, R.id.teacher_custom_text_sunday));
		b.findViewById(R.id.teacher_custom_button_11_12).performClick();
		b.findViewById(R.id.teacher_custom_button_save).performClick();
		TestSupport.waitFor(b::isFinishing);
		assertEquals("000000000111000000000000-" + day + "-" + all, saved());
	}

	/**
	 * Returns the myServiceTime field of the latest update request.
	 */
	private static String saved() {
		List<Params> sent = StandInServer.get().received("setup/updateMyServiceTime.do");
		return sent.get(sent.size() - 1).get("myServiceTime");
	}

	@Test
	public void serviceMenuAndTestScreenOpen() {
		// Logs in as the certified teacher directly and waits for the passed status text, which
		// also ends in a space.
		TestSupport.login(TeacherFixture.TEACHER, TestSupport.PASSWORD);
		TeacherServiceActivity service = Robolectric.buildActivity(TeacherServiceActivity.class).setup().get();
		TestSupport.waitFor(() -> "认证已通过 ".equals(text(service, R.id.tv_authenticate_status)));
		service.findViewById(R.id.rl_participate_task_root).performClick();
		started(TeacherParticipateTaskActivity.class);
		service.findViewById(R.id.rl_offer_service_time_root).performClick();
		started(TeacherCustomServiceTimeActivity.class);
		// Once authentication has passed, the level row must not reopen step one.
		service.findViewById(R.id.rl_level_authenticate_root).performClick();
		assertNotStarted(TeacherAuthenticateStepOneActivity.class);
		// TestActivity is built on its own; its title is checked, and its back button must finish
		// it.
		TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		assertEquals("测试", text(test, R.id.id_action_bar_txt_center_title));
		test.findViewById(R.id.iv_back).performClick();
		assertTrue(test.isFinishing());
	}
}
