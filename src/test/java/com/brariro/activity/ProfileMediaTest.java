/*
 * Drives the profile's voice introduction and photo album screens end to end as seeded user 92,
 * checking both what the screens show and what the test server receives. Each test logs in first,
 * opens the screen through the same taps a user would make, and builds every follow-on activity
 * from the intent the previous one started. Results from pickers and the camera are handed back by
 * hand with receiveResult, after the intent has been sent through a Parcel. Server-side state (the
 * user's voice file and picList) is read straight from the server's User record.
 */
package com.brariro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.bean.PhotoBean;
import com.brariro.server.StandInServer;
import com.brariro.server.User;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ImageOptionsUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.StorageUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** Voice introduction and photo album, as user 92. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMediaTest {
	static final String PHONE = "13900000092";
	static StandInServer server;
	static User user;

	@BeforeClass
	public static void server() {
		server = StandInServer.ensureStarted();
		// The User is the server's own record, so later asserts on voice and picList see what the
		// app uploaded, not what it displays.
		user = server.users.byPhone(PHONE);
	}

	@Before
	public void login() {
		// Runs before every test so each one starts logged in; the image loader is set up from the
		// login result because both screens load images.
		ImageOptionsUtils.init(TestSupport.login(PHONE, TestSupport.PASSWORD));
	}

	/**
	 * Sends a single touch of the given action at (5,5), with down time and event time equal;
	 * pressing and releasing the record button takes two calls.
	 */
	static void touch(View v, int action) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
	}

	@Test
	public void voiceIntroIsHeldToRecordPlayedAndUploaded() throws Exception {
		// Without this grant the record button would not start the recorder, and the countdown and
		// file checks below would fail.
		shadowOf((Application) AndroidUtils.getAppContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		PersonalityInfomationActivity p = ProfileTest.profile();
		p.findViewById(R.id.item_assess).performClick();
		RecordBriefActivity r = Robolectric.buildActivity(RecordBriefActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
		View record = r.findViewById(R.id.image_record_brief_record_btn_icon);
		File voice = new File(StorageUtils.getStoragePath() + "voice/brief.amr");

		// A press released at once is rejected as too short, so nothing is recorded yet.
		touch(record, MotionEvent.ACTION_DOWN);
		touch(record, MotionEvent.ACTION_UP);
		assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
		// Saving with no recording is refused with a prompt instead of an upload.
		r.findViewById(R.id.btn_title_last).performClick();
		assertEquals("请先录制一段语音吧", ShadowToast.getTextOfLatestToast());

		touch(record, MotionEvent.ACTION_DOWN);
		// Holding the button starts the countdown at its 60 second limit.
		assertEquals("60s", r.countdownText.getText().toString());
		Files.write(voice.toPath(), "#!AMR\n".getBytes()); // what the microphone gave the recorder
		// Held just over one second, so the length shown after release is 1 second, asserted as
		// 1".
		Thread.sleep(1100);
		touch(record, MotionEvent.ACTION_UP);
		assertEquals("1\"", ((android.widget.TextView) r.findViewById(R.id.text_record_brief_play_time)).getText().toString());

		// ShadowMediaPlayer can only prepare a source it has media info for; this gives the
		// recorded file a 1000 ms length so playback starts.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ImageView playing = r.findViewById(R.id.image_record_brief_play_animation);
		r.findViewById(R.id.layout_record_brief_play_icon).performClick();
		// Playback starts asynchronously, so the test waits for the play icon to turn into its
		// animation.
		TestSupport.waitFor(() -> playing.getDrawable() instanceof AnimationDrawable);

		// With a recording present, the title button saves: the screen finishes, a success toast
		// shows, and the file is stored on the server under the user's voice key.
		r.findViewById(R.id.btn_title_last).performClick();
		TestSupport.waitFor(r::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.files.containsKey(user.voice));
	}

	/**
	 * Waits for the RecyclerView to bind the holder at this adapter position, because binding is
	 * asynchronous.
	 */
	static RecyclerView.ViewHolder cell(AlbumActivity a, int position) {
		RecyclerView grid = a.findViewById(R.id.rv_container);
		TestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
		return grid.findViewHolderForAdapterPosition(position);
	}

	/**
	 * Opens the album the way a user does: main screen, the "mine" tab, then the photo entry,
	 * building AlbumActivity from the intent that started.
	 */
	static AlbumActivity album() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.menu_mine).performClick();
		TestSupport.waitFor(() -> main.findViewById(R.id.mine_photograph_layout) != null);
		main.findViewById(R.id.mine_photograph_layout).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(AlbumActivity.class, next).setup().get();
	}

	@Test
	public void albumAddsFromPickerAndCameraDeletesAndUploads() throws Exception {
		// Sixteen photos, one more than the picker's limit of 15.
		List<String> photos = PhotoFixture.install(16);
		AlbumActivity a = album();
		RecyclerView grid = a.findViewById(R.id.rv_container);
		// An empty album has a single cell, the add cell, and submitting it is refused.
		TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 1);
		a.findViewById(R.id.btn_header_operate).performClick();
		assertEquals("至少添加一张图片", ShadowToast.getTextOfLatestToast());

		cell(a, 0).itemView.performClick();
		// btn2 opens the multi-photo picker for result with request code 100.
		a.photoSourcePopup.getContentView().findViewById(R.id.btn2).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(100, pick.requestCode);
		MultiPhotoSelectActivity m = Robolectric.buildActivity(MultiPhotoSelectActivity.class, parceled(pick.intent)).setup().get();
		GridView photoGrid = m.findViewById(R.id.gridview);
		TestSupport.waitFor(() -> photoGrid.getAdapter().getCount() == 16);
		// Tapping all 16 selects the first 15 and refuses the sixteenth with the limit toast.
		for (int i = 0; i < 16; i++) {
			photoGrid.getAdapter().getView(i, null, photoGrid).findViewById(R.id.check_box).performClick();
		}
		assertEquals("你最多只能选择15张照片", ShadowToast.getTextOfLatestToast());
		assertEquals(15, m.selectedPhotos.size());
		// the sixteenth, refused in the preview too, stays unselected there
		photoGrid.performItemClick(photoGrid.getAdapter().getView(15, null, photoGrid), 15, 0);
		m.photoPreviewPopup.getContentView().findViewById(R.id.iv_preview_select).performClick();
		assertFalse(m.photoPreviewPopup.isSelected());
		m.photoPreviewPopup.dismiss();
		// Unticking positions 2 to 14 (13 photos) leaves only positions 0 and 1, so the album
		// receives photos 0 and 1.
		for (int i = 2; i < 15; i++) {
			photoGrid.getAdapter().getView(i, null, photoGrid).findViewById(R.id.check_box).performClick();
		}
		m.findViewById(R.id.right).performClick();
		// The result intent goes through a Parcel as well, so the PhotoBean list must survive
		// serialisation.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, parceled(shadowOf(m).getResultIntent()));
		assertEquals(photos.subList(0, 2), paths(a.photoList));

		// With two photos, the add cell sits at position 2; btn1 asks the camera for a picture
		// with request code 10001.
		cell(a, 2).itemView.performClick();
		a.photoSourcePopup.getContentView().findViewById(R.id.btn1).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(10001, camera.requestCode);
		// Puts a real image where the camera would have written its output, so the camera result
		// adds a third photo.
		Files.copy(new File(photos.get(15)).toPath(), IntentUtils.cameraFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(3, a.photoList.size());

		cell(a, 4).itemView.performClick();
		cell(a, 0).itemView.findViewById(R.id.iv_delete).performClick();
		// Deleting the cell at position 0 removes photo 0, so photo 1 moves to the front and two
		// photos remain.
		assertEquals(photos.subList(1, 2), paths(a.photoList).subList(0, 1));
		assertEquals(2, a.photoList.size());

		// Uploading the two photos finishes the screen and leaves two pictures on the server.
		a.findViewById(R.id.btn_header_operate).performClick();
		TestSupport.waitFor(a::isFinishing);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, user.picList.size());

		// Reopened, the album loads the two uploaded photos from the server, marked as network
		// photos.
		AlbumActivity again = album();
		TestSupport.waitFor(() -> again.photoList.size() == 2);
		assertTrue(again.photoList.get(0).isNetworkFlag());
		RecyclerView g2 = again.findViewById(R.id.rv_container);
		cell(again, 3).itemView.performClick();
		// Deleting a photo that is already on the server removes it there at once; the screen
		// stays open.
		cell(again, 0).itemView.findViewById(R.id.iv_delete).performClick();
		TestSupport.waitFor(() -> again.photoList.size() == 1);
		assertEquals(1, user.picList.size());
		assertFalse(again.isFinishing());
	}

	/** The intent as another activity receives it: extras copied through a Parcel, as the system does. */
	static Intent parceled(Intent intent) {
		// Writing and reading back through a Parcel serialises the extras, as a real start between
		// activities would.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Resets the read position to the start; otherwise createFromParcel would read past the
		// written data.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/**
	 * Turns beans into their original file paths so they can be compared with the paths
	 * PhotoFixture installed.
	 */
	static List<String> paths(List<PhotoBean> list) {
		List<String> paths = new ArrayList<String>();
		for (PhotoBean b : list) {
			paths.add(b.getOriginalPath());
		}
		return paths;
	}
}
