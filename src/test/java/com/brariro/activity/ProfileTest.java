/*
 * Exercises the own-profile screen as seeded user 91: showing the server's data, editing sex,
 * birthday and profession, changing the avatar, opening the own home, and handling an expired
 * login. Helper methods open the profile once the user info has loaded, lay a popup out at phone
 * size, type text key by key and drag a view vertically, so the tests can work picker wheels and
 * input filters. Each edit is checked twice: in the server's User record and in the profile's text
 * fields. Results from child screens are handed back by hand with receiveResult.
 */
package com.brariro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.student.StudentHomeActivity;
import com.brariro.server.StandInServer;
import com.brariro.server.User;
import com.brariro.utils.ImageOptionsUtils;
import com.brariro.view.PickerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

/** The own profile and the screens it opens, as user 91. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	static final String PHONE = "13900000091";
	static StandInServer server;
	static User user;

	@BeforeClass
	public static void server() {
		server = StandInServer.ensureStarted();
		// The server's record for this phone; the tests compare it with what the profile shows and
		// with what edits send.
		user = server.users.byPhone(PHONE);
	}

	@Before
	public void login() {
		// Before every test, logs in as user 91 and sets up the image loader with the result.
		ImageOptionsUtils.init(TestSupport.login(PHONE, TestSupport.PASSWORD));
	}

	/**
	 * Builds the profile screen and waits until its asynchronous user info request has filled in a
	 * name, so the fields are ready to read.
	 */
	static PersonalityInfomationActivity profile() {
		PersonalityInfomationActivity a = Robolectric.buildActivity(PersonalityInfomationActivity.class).setup().get();
		TestSupport.waitFor(() -> a.userInfo != null && a.userInfo.name != null);
		return a;
	}

	/** Lays a popup's content out on a phone-sized screen, as showing it would. */
	static View laidOut(View content) {
		// Without an exact measure and layout a popup that was never shown has zero size, and
		// drags scaled to its height would move nothing.
		content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 1080, 1920);
		return content;
	}

	/** Types the text one character at a time at the cursor, as a keyboard would. */
	static void type(EditText edit, String text) {
		// Inserting at the selection start, one character per call, lets input filters and text
		// watchers see every keystroke.
		edit.requestFocus();
		for (char c : text.toCharArray()) {
			edit.getText().insert(edit.getSelectionStart(), String.valueOf(c));
		}
	}

	/**
	 * A press at (10,100), a move by dy after 50 ms and a release 10 ms later; a negative dy drags
	 * upward.
	 */
	static void drag(View v, float dy) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
	}

	@Test
	public void mineOpensProfileWhichShowsTheServersUser() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.menu_mine).performClick();
		TestSupport.waitFor(() -> main.findViewById(R.id.mine_my_profile_select_layout) != null);
		main.findViewById(R.id.mine_my_profile_select_layout).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(PersonalityInfomationActivity.class.getName(), next.getComponent().getClassName());

		PersonalityInfomationActivity a = Robolectric.buildActivity(PersonalityInfomationActivity.class, next).setup().get();
		// The name arrives asynchronously, so the test waits for it before checking the other
		// fields.
		TestSupport.waitFor(() -> user.name.equals(((TextView) a.findViewById(R.id.gray)).getText().toString()));
		// The server stores sex as "1" for male; any other value must show as female.
		assertEquals("1".equals(user.sex) ? "男" : "女", a.sexText.getText().toString());
		String[] ymd = user.birthday.split("-");
		// The server's birthday is year-month-day joined by dashes; the profile shows the same
		// three parts with Chinese year, month and day suffixes.
		assertEquals(ymd[0] + "年" + ymd[1] + "月" + ymd[2] + "日", a.birthdayText.getText().toString());
		assertEquals(user.profession, a.schoolText.getText().toString());
	}

	@Test
	public void sexAndBirthdayAreSavedAndShown() {
		PersonalityInfomationActivity a = profile();
		a.findViewById(R.id.edit_text).performClick();
		// Choosing male saves it on the server as "1" and updates the text after the reply.
		a.sexPopup.getContentView().findViewById(R.id.rl_male).performClick();
		TestSupport.waitFor(() -> "男".equals(a.sexText.getText().toString()));
		assertEquals("1", user.sex);

		a.findViewById(R.id.txt_edit_user).performClick();
		View content = laidOut(a.birthdayPopup.getContentView());
		PickerView day = (PickerView) content.findViewById(R.id.day_picker);
		// Dragging the day wheel up by a fifth of its height moves it on, after which the popup
		// reports 10 March 2001.
		drag(day, -day.getHeight() / 5f);
		TestSupport.waitFor(() -> "2001年3月10日".equals(a.birthdayPopup.getDate()));
		content.findViewById(R.id.confirmText).performClick();
		// The server stores the date without zero padding (2001-3-10), while both this screen and
		// a newly opened profile show it in Chinese form.
		TestSupport.waitFor(() -> "2001-3-10".equals(user.birthday));
		assertEquals("2001年3月10日", a.birthdayText.getText().toString());
		assertEquals("2001年3月10日", profile().birthdayText.getText().toString());
	}

	@Test
	public void professionFromSchoolCompanyOrFreelance() {
		PersonalityInfomationActivity a = profile();
		ShadowActivity shadow = shadowOf(a);
		a.findViewById(R.id.layout_choice_time).performClick();
		a.schoolPopup.getContentView().findViewById(R.id.pick).performClick();
		ShadowActivity.IntentForResult forSchool = shadow.getNextStartedActivityForResult();
		assertEquals(SetSchoolActivity.class.getName(), forSchool.intent.getComponent().getClassName());
		SetSchoolActivity school = Robolectric.buildActivity(SetSchoolActivity.class, forSchool.intent).setup().get();
		// Confirming with an empty school name shows the tip popup instead of saving.
		school.findViewById(R.id.action).performClick();
		assertTrue(school.tipPopup.isShowing());
		// The dash is dropped as it is typed, so "清华-大学" ends up as "清华大学" in schoolName.
		type(school.findViewById(R.id.school_edittext), "清华-大学");
		assertEquals("清华大学", school.schoolName);
		school.findViewById(R.id.action).performClick();
		TestSupport.waitFor(school::isFinishing);
		// Saving the school sets the profession to a student prefix joined to the school name by a
		// dash.
		assertEquals("在校学生-清华大学", user.profession);
		// The profile only updates once the child's result intent is delivered; Robolectric does
		// not pass results back on its own.
		shadow.receiveResult(forSchool.intent, Activity.RESULT_OK, shadowOf(school).getResultIntent());
		assertEquals("在校学生-清华大学", a.schoolText.getText().toString());

		a.findViewById(R.id.layout_choice_time).performClick();
		a.schoolPopup.getContentView().findViewById(R.id.photo).performClick();
		ShadowActivity.IntentForResult forCompany = shadow.getNextStartedActivityForResult();
		// Request code 1001 marks the company category screen.
		assertEquals(1001, forCompany.requestCode);
		CompanyCategoryChoseActivity company = Robolectric.buildActivity(CompanyCategoryChoseActivity.class, forCompany.intent).setup().get();
		// Confirming with no category picked is refused with a toast.
		company.findViewById(R.id.confirm_button).performClick();
		assertEquals("行业类别不能空,请选择一个!", ShadowToast.getTextOfLatestToast());
		ListView list = company.findViewById(R.id.list_category);
		TestSupport.waitFor(() -> list.getChildCount() > 1);
		// Picking the list row at position 1 saves the profession as the office-worker prefix plus
		// that row's category, the finance and insurance one.
		list.performItemClick(list.getChildAt(1), 1, 1);
		company.findViewById(R.id.confirm_button).performClick();
		TestSupport.waitFor(company::isFinishing);
		assertEquals("公司白领-金融保险", user.profession);
		shadow.receiveResult(forCompany.intent, Activity.RESULT_OK, shadowOf(company).getResultIntent());
		assertEquals("公司白领-金融保险", a.schoolText.getText().toString());

		a.findViewById(R.id.layout_choice_time).performClick();
		// The third option saves freelance straight away, with no child screen, and both the
		// server and the text field show it.
		a.schoolPopup.getContentView().findViewById(R.id.voice).performClick();
		TestSupport.waitFor(() -> "自由职业".equals(user.profession));
		TestSupport.waitFor(() -> "自由职业".equals(a.schoolText.getText().toString()));
	}

	@Test
	public void avatarIsPickedCroppedUploadedAndShown() throws Exception {
		// Two photos on the device make the picker grid three cells: the camera cell at position
		// 0, then the photos.
		List<String> photos = PhotoFixture.install(2);
		ActivityController<PersonalityInfomationActivity> profile = Robolectric.buildActivity(PersonalityInfomationActivity.class).setup();
		PersonalityInfomationActivity a = profile.get();
		Drawable before = ((ImageView) a.findViewById(R.id.image)).getDrawable();
		a.findViewById(R.id.rl_head_picture).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		ActivityController<PhotoSelectActivity> picker = Robolectric.buildActivity(PhotoSelectActivity.class, next).setup();
		GridView grid = picker.get().findViewById(R.id.choose_photo_gv);
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 3);
		// Position 0 asks the camera for a picture, so the camera cell comes first.
		grid.performItemClick(null, 0, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(picker.get()).getNextStartedActivity().getAction());
		// Position 2 is the second photo (photos[1]), which goes to the crop screen as
		// select_path.
		grid.performItemClick(null, 2, 2);
		Intent crop = shadowOf(picker.get()).getNextStartedActivity();
		assertEquals(photos.get(1), crop.getStringExtra("select_path"));

		CropSelectPhotoActivity cropper = Robolectric.buildActivity(CropSelectPhotoActivity.class, crop).setup().get();
		cropper.findViewById(R.id.confirm).performClick();
		TestSupport.waitFor(cropper::isFinishing);
		// Pausing and resuming the picker after the crop finished makes it finish as well.
		picker.pause().resume();
		assertTrue(picker.get().isFinishing());
		// Resuming the profile then uploads the cropped avatar; the wait ends when the server's
		// head picture matches the screen's.
		profile.pause().resume();
		TestSupport.waitFor(() -> user.headPicture != null && user.headPicture.equals(a.headPicture));
		assertEquals("头像已上传", ShadowToast.getTextOfLatestToast());
		assertTrue(server.files.containsKey(user.headPicture));
		// Compared by identity: the avatar view must hold a new drawable, not the one it started
		// with.
		TestSupport.waitFor(() -> ((ImageView) a.findViewById(R.id.image)).getDrawable() != before);

		a.findViewById(R.id.image).performClick();
		WindowManager wm = a.getWindowManager();
		// The preview appears as a window added to the WindowManager, so the most recently added
		// view must contain the preview image.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
		assertTrue(windows.get(windows.size() - 1).findViewById(R.id.image_preview) != null);
	}

	@Test
	public void myHomeOpensTheStudentHome() {
		PersonalityInfomationActivity a = profile();
		a.findViewById(R.id.negative).performClick();
		Intent home = shadowOf(a).getNextStartedActivity();
		assertEquals(StudentHomeActivity.class.getName(), home.getComponent().getClassName());
		// The home is opened for the logged-in user's own id, 91, with the flag the student home
		// reads.
		assertEquals("91", home.getStringExtra("userIdStr"));
		assertTrue(home.getBooleanExtra("indirect_click_employer_flag", false));
	}

	@Test
	public void anExpiredLoginLeadsToTheLoginScreen() {
		PersonalityInfomationActivity a = profile();
		// A token the server refuses makes the next profession save fail in the way an expired
		// login does.
		a.token = "expired";
		a.findViewById(R.id.layout_choice_time).performClick();
		a.schoolPopup.getContentView().findViewById(R.id.voice).performClick();
		TestSupport.waitFor(() -> a.headPickerPopup != null && a.headPickerPopup.isShowing());
		// Closing the popup shown for the refused request sends the user to the login screen and
		// finishes the profile.
		a.headPickerPopup.getContentView().findViewById(R.id.close).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
