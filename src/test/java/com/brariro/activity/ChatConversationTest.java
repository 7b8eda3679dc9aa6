/*
 * Covers one ChatActivity conversation from end to end: text with an emoji, history loaded in
 * pages by pulling down, voice recorded by holding and played by tapping, pictures from the photo
 * picker and the camera, the long-press menu of a message, the sender's avatar, and the top menu's
 * friend and blacklist items. Every test starts logged in as the seeded student. Messages arrive
 * through ChatFixture and are sent through the screen's own widgets. Results are checked both in
 * the rendered list and in the EMChatManager conversation, and timed work on the main looper is
 * run through TestSupport.waitFor.
 */
package com.brariro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.teacher.TeacherFixture;
import com.brariro.activity.teacher.TeacherHomeActivity;
import com.brariro.chat.voice.VoicePlayClickListener;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.server.StandInServer;
import com.brariro.utils.IntentUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/** One conversation: text and emoji, history paging, voice, pictures, the message menu, the avatar and the top menu. */
@RunWith(RobolectricTestRunner.class)
public class ChatConversationTest {
	@BeforeClass
	public static void server() {
		StandInServer.ensureStarted();
	}

	@Before
	public void login() {
		// Runs before every test, and the history test calls it again after logging out.
		ChatFixture.login(TestSupport.STUDENT_PHONE);
	}

	@Test
	public void sendTextWithEmoji() {
		ChatActivity a = ChatFixture.chat(ChatFixture.peer(ChatFixture.TEACHER, "王老师", "0"), null).get();
		EditText box = a.findViewById(R.id.edit_text_chat_info_input);
		View send = a.findViewById(R.id.bt_send);
		// The send button is hidden while the box is empty and appears once the box has text.
		assertEquals(View.GONE, send.getVisibility());
		box.setText("你好");
		a.findViewById(R.id.image_btn_emoji_icon).performClick();
		TestSupport.waitFor(() -> a.findViewById(R.id.input_open_face_menu).getVisibility() == View.VISIBLE);
		GridView page = a.findViewById(R.id.input_open_face_menu).findViewById(R.id.gridview);
		// Tapping the first emoji on the first page appends its bracketed code to the box; the
		// sent bubble then renders that code as one ImageSpan.
		page.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, send.getVisibility());
		send.performClick();
		List<EMMessage> sent = EMChatManager.getInstance().getConversation(ChatFixture.TEACHER).getAllMessages();
		assertEquals(1, sent.size());
		assertEquals("你好[)8]", ((TextMessageBody) sent.get(0).getBody()).getMessage());
		assertEquals("", box.getText().toString());
		TextView bubble = ChatFixture.list(a).getChildAt(0).findViewById(R.id.tv_chatcontent);
		assertEquals(1, ((Spanned) bubble.getText()).getSpans(0, bubble.length(), ImageSpan.class).length);
		// an empty box offers no send button; blanks are passed on trimmed, as the menu's rule says
		assertEquals(View.GONE, send.getVisibility());
		box.setText("  ");
		send.performClick();
		assertEquals("", text(sent.get(1)));
	}

	/**
	 * Returns the body text of a text message; CallTest and ChatCardsTest use it too.
	 */
	static String text(EMMessage m) {
		return ((TextMessageBody) m.getBody()).getMessage();
	}

	private static ChatActivity chatWithTeacher() {
		return ChatFixture.chat(ChatFixture.peer(ChatFixture.TEACHER, "王老师", "0"), null).get();
	}

	/** Scrolls to the top of the conversation and pulls it down. */
	private static void pullForOlder(ChatActivity a) {
		// Idling after setSelection lets the list lay out at its first row before the pull gesture
		// is sent.
		a.listView.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		ChatFixture.pullDown(a.refreshLayout);
	}

	@Test
	public void historyShowsTheLastPageAndOlderOnesOnPullingDown() {
		// 45 messages make pages of 20: the list shows 20, then 40, then all 45, and the last page
		// of 5 is short.
		for (int i = 1; i <= 45; i++) {
			ChatFixture.receive(ChatFixture.TEACHER, "第" + i + "条");
		}
		// Logging out drops the loaded messages, so everything shown after the new login has to
		// come from paging the store.
		EMChatManager.getInstance().logout(null);
		login(); // a new log-in holds only each conversation's last message
		ChatActivity a = chatWithTeacher();
		ChatFixture.assertCount(20, a);
		// The newest 20 of 45 are messages 26 to 45, so the top row is message 26.
		assertEquals("第26条", text(a.messageListView.getMessage(0)));
		// Opening the chat marks the conversation as read.
		assertEquals(0, EMChatManager.getInstance().getConversation(ChatFixture.TEACHER).getUnreadMsgCount());
		pullForOlder(a);
		ChatFixture.assertCount(40, a);
		// The second page brings the list to 40 messages, 6 to 45.
		assertEquals("第6条", text(a.messageListView.getMessage(0)));
		pullForOlder(a);
		ChatFixture.assertCount(45, a);
		assertEquals("第1条", text(a.messageListView.getMessage(0)));
		assertFalse("a short page ends the paging", a.autoScroll);
		assertFalse(a.refreshLayout.isRefreshing());
	}

	/** Presses the view, then lifts the finger after the given time, at a height (negative: above it). */
	private static void hold(View v, long millis, float liftY) throws InterruptedException {
		// The sleep is real time, while the move and up events get fixed offsets of 50 and 100 ms
		// from the down time.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Thread.sleep(millis);
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 5, liftY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, liftY, 0));
	}

	@Test
	public void voiceIsHeldToRecordAndTappedToPlay() throws Exception {
		ChatActivity a = chatWithTeacher();
		a.findViewById(R.id.image_btn_toggle_voice_or_keyboard).performClick();
		View talk = a.findViewById(R.id.send_voice_btn);
		assertEquals(View.VISIBLE, talk.getVisibility());
		List<EMMessage> sent = EMChatManager.getInstance().getConversation(ChatFixture.TEACHER).getAllMessages();
		// A hold of zero length is too short and sends nothing. The next hold is long enough but
		// is slid 100 px above the button, so it is cancelled.
		hold(talk, 0, 5);
		assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
		hold(talk, 1100, -100); // slid up: cancelled
		assertEquals(0, sent.size());
		// The hold is done by hand here so the recorder view can be checked while the finger is
		// down; 1100 ms yields a clip of length 1.
		long t = SystemClock.uptimeMillis();
		talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.VISIBLE, a.voiceRecorderView.getVisibility());
		Thread.sleep(1100);
		talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(View.GONE, a.voiceRecorderView.getVisibility());
		assertEquals(1, sent.size());
		VoiceMessageBody voice = (VoiceMessageBody) sent.get(0).getBody();
		assertEquals(1, voice.getLength());
		// The clip is given a file body and a 1000 ms duration so the player can prepare it when
		// the bubble is tapped.
		Files.write(new File(voice.getLocalUrl()).toPath(), "#!AMR\n".getBytes()); // what the microphone gave the recorder
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getLocalUrl()), new ShadowMediaPlayer.MediaInfo(1000, 0));

		View row = ChatFixture.list(a).getChildAt(0);
		assertEquals("1\"", ((TextView) row.findViewById(R.id.tv_length)).getText().toString());
		// Tapping plays the clip: the icon becomes an animation, and the static playingMessageId
		// holds this message's id.
		row.findViewById(R.id.bubble_layout).performClick();
		ImageView icon = row.findViewById(R.id.iv_voice);
		assertTrue(icon.getDrawable() instanceof AnimationDrawable);
		assertEquals(sent.get(0).getMsgId(), VoicePlayClickListener.playingMessageId);
		row.findViewById(R.id.bubble_layout).performClick(); // a second tap stops it
		assertFalse(VoicePlayClickListener.isPlaying);
	}

	@Test
	public void pictureFromTheGalleryOrTheCameraIsSentAndPreviewed() throws Exception {
		// Two photos are installed for the picker; the second, at index 1, is chosen and must be
		// the one sent.
		List<String> photos = PhotoFixture.install(2);
		ChatActivity a = chatWithTeacher();
		ChatFixture.tapMenu(a, "照片");
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(65299, pick.requestCode);
		PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, pick.intent).setup().get();
		GridView grid = picker.findViewById(R.id.choose_photo_gv);
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 1, 1);
		assertTrue(picker.isFinishing());
		// The picker's result is handed back to the chat by hand, as the system does when the
		// picker returns.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		List<EMMessage> sent = EMChatManager.getInstance().getConversation(ChatFixture.TEACHER).getAllMessages();
		assertEquals(photos.get(1), ((ImageMessageBody) sent.get(0).getBody()).getLocalUrl());

		ChatFixture.tapMenu(a, "拍照");
		ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// A cancelled capture sends nothing.
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertEquals(1, sent.size());
		// cameraFile is filled with a real photo before the OK result, so the chat sends that
		// path.
		Files.copy(new File(photos.get(0)).toPath(), IntentUtils.cameraFile.toPath(), StandardCopyOption.REPLACE_EXISTING); // the picture taken
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(IntentUtils.cameraFile.getAbsolutePath(), ((ImageMessageBody) sent.get(1).getBody()).getLocalUrl());

		// Tapping the second picture opens a preview popup, and its image is waited for because it
		// loads later.
		ChatFixture.list(a).getChildAt(1).findViewById(R.id.bubble_layout).performClick();
		TestSupport.waitFor(() -> ((ImageView) TeacherFixture.popup().findViewById(R.id.image_preview)).getDrawable() != null);
	}

	/**
	 * Long-presses a row's bubble, then taps the given item in messageActionPopup.
	 */
	private static void longPressInRow(ChatActivity a, int row, int item) {
		ChatFixture.list(a).getChildAt(row).findViewById(R.id.bubble_layout).performLongClick();
		a.messageActionPopup.getContentView().findViewById(item).performClick();
	}

	@Test
	public void messageMenuCopiesDeletesAndResendsAFailedMessage() {
		ChatFixture.receive(ChatFixture.TEACHER, "请记下这个地址");
		ChatActivity a = chatWithTeacher();
		a.sendText("好的");
		longPressInRow(a, 0, R.id.item_copy);
		assertEquals("消息已复制", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("请记下这个地址", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// Row 1 is this user's reply, so deleting it leaves one message in both the list and the
		// store.
		longPressInRow(a, 1, R.id.item_delete);
		ChatFixture.assertCount(1, a);
		assertEquals(1, EMChatManager.getInstance().getConversation(ChatFixture.TEACHER).getAllMsgCount());

		// A message sent while offline fails and shows its status icon. Tapping that icon after
		// reconnecting resends the same message in place, so the count stays at 2 and the icon
		// hides.
		EMChatManager.getInstance().setConnected(false);
		a.sendText("没网了");
		View failed = ChatFixture.list(a).getChildAt(1).findViewById(R.id.msg_status);
		assertEquals(View.VISIBLE, failed.getVisibility());
		EMChatManager.getInstance().setConnected(true);
		failed.performClick();
		EMMessage resent = a.messageListView.getMessage(1);
		assertEquals(EMMessage.Status.SUCCESS, resent.status);
		ChatFixture.assertCount(2, a);
		assertEquals(View.GONE, ChatFixture.list(a).getChildAt(1).findViewById(R.id.msg_status).getVisibility());
	}

	@Test
	public void avatarOpensTheUsersHomeAndTheTopMenuAddsAFriendOrBlocks() {
		ChatFixture.receive(ChatFixture.TEACHER, "你好");
		ChatActivity a = chatWithTeacher();
		a.sendText("老师好");
		// Row 0 is the teacher's message; tapping its avatar opens the teacher's home with the
		// teacher's id and search_click_teacher_flag.
		ChatFixture.list(a).getChildAt(0).findViewById(R.id.iv_userhead).performClick();
		Intent home = TeacherFixture.started(TeacherHomeActivity.class);
		assertEquals(ChatFixture.TEACHER, home.getStringExtra("userIdStr"));
		assertTrue(home.getBooleanExtra("search_click_teacher_flag", false));

		a.findViewById(R.id.titile_iv_more_opearate).performClick();
		TeacherFixture.tapInPopup(R.id.bt_add_good_friend);
		TestSupport.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// The second add is answered as already a contact, so each toast is waited for in turn.
		a.findViewById(R.id.titile_iv_more_opearate).performClick();
		TeacherFixture.tapInPopup(R.id.bt_add_good_friend);
		TestSupport.waitFor(() -> "对方已经是您的联系人".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.titile_iv_more_opearate).performClick();
		// Blocking needs confirmation; afterwards the teacher is in the chat blacklist and in user
		// 11's record on the server.
		TeacherFixture.tapInPopup(R.id.bt_add_to_blacklist);
		TeacherFixture.tapInPopup(R.id.bt_sure);
		TestSupport.waitFor(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(EMContactManager.getInstance().getBlackListUsernames().contains(ChatFixture.TEACHER));
		assertTrue(StandInServer.get().users.byId(11).blocked.contains(2));

		// an expired login sends to the login screen
		ConfigPrefs.putString2(AndroidUtils.getAppContext(), "token", "expired");
		// A new chat opened with an expired token: the add request fails, and closing the reminder
		// popup finishes the chat and starts LoginActivity.
		ChatActivity expired = chatWithTeacher();
		expired.findViewById(R.id.titile_iv_more_opearate).performClick();
		TeacherFixture.tapInPopup(R.id.bt_add_good_friend);
		TestSupport.waitFor(() -> expired.reminderPopup != null && expired.reminderPopup.isShowing());
		expired.reminderPopup.getContentView().findViewById(R.id.close).performClick();
		assertTrue(expired.isFinishing());
		TeacherFixture.started(LoginActivity.class);
	}
}
