/*
 * Exercises VoiceCallActivity and VideoCallActivity, started over a ChatActivity with user 142.
 * Outgoing calls are placed from the chat menu and incoming ones are delivered through
 * EMChatManager; each call is then answered, rejected, muted, switched to or from the speaker, or
 * hung up, and each must leave one call record in the conversation. Every call follows the same
 * order: open pauses the chat and builds the call screen from the intent the app started, the test
 * drives it, and closed waits for it to finish, destroys it and resumes the chat before the next
 * call begins.
 */
package com.brariro.activity;

import static com.brariro.activity.teacher.TeacherFixture.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.server.StandInServer;
import com.easemob.chat.EMCallStateChangeListener.CallError;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Voice and video calls with teacher 142: placed from the chat menu or rung in; answered, rejected, ended; one record each. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
	/**
	 * Kept so the chat can be paused while a call screen covers it and resumed once that screen
	 * closes.
	 */
	private ActivityController<ChatActivity> chatScreen;
	private ChatActivity chat;
	private AudioManager audio;

	@BeforeClass
	public static void server() {
		StandInServer.ensureStarted();
	}

	@Before
	public void openTheChat() {
		ChatFixture.login(ChatCardsTest.STUDENT);
		chatScreen = ChatFixture.chat(ChatFixture.peer("142", "冯老师", "0"), null);
		chat = chatScreen.get();
		audio = (AudioManager) chat.getSystemService(Context.AUDIO_SERVICE);
		// Clears the starts queued by the login and the chat setup, so the next start read after a
		// menu tap is the call screen.
		shadowOf(chat).clearNextStartedActivities();
		// the phone's ringtone (Robolectric's phone plays none)
		Uri ring = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		// Gives the default ringtone a 3000 ms duration so a MediaPlayer set to it can prepare and
		// play.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chat, ring), new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	/** The call records in the conversation with 142, oldest first, as their texts. */
	private static List<String> records(String flag) {
		// Records are told apart from other messages by the boolean attribute named by flag. Each
		// text gets a prefix of → when sent and ← when received, so a call this user rejected on
		// ringing reads ←, and one the peer rejected reads →.
		List<String> texts = new ArrayList<String>();
		for (EMMessage m : EMChatManager.getInstance().getConversation("142").getAllMessages()) {
			if (m.getBooleanAttribute(flag, false)) {
				texts.add((m.direct == EMMessage.Direct.SEND ? "→" : "←") + ChatConversationTest.text(m));
			}
		}
		return texts;
	}

	/**
	 * Every call screen built by open, so closed can find and tear down the controller of the
	 * screen that finished.
	 */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	/** Opens the call screen the app started, over the chat. */
	private <T extends Activity> T open(Class<T> screen) {
		// The chat is paused before the call screen is set up, matching a screen that another
		// screen has covered.
		Intent started = started(screen);
		chatScreen.pause();
		ActivityController<T> c = Robolectric.buildActivity(screen, started).setup();
		screens.add(c);
		return c.get();
	}

	/** Waits until the call screen closes itself; the system then destroys it and the chat is back. */
	private void closed(Activity a) {
		// Once the screen finishes itself, its controller is taken through pause, stop and
		// destroy, so its teardown runs before the chat resumes and the next call starts.
		TestSupport.waitFor(a::isFinishing);
		for (ActivityController<? extends Activity> c : screens) {
			if (c.get() == a) {
				c.pause().stop().destroy();
			}
		}
		chatScreen.resume();
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void voiceCallIsPlacedAnsweredMutedAndEndedWithOneRecordEach() {
		// While the connection is offline, the voice menu item must only show a toast and start
		// nothing.
		EMChatManager.getInstance().setConnected(false);
		ChatFixture.tapMenu(chat, "语音电话");
		assertEquals("尚未连接至服务器，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(chat).getNextStartedActivity());
		EMChatManager.getInstance().setConnected(true);

		ChatFixture.tapMenu(chat, "语音电话");
		VoiceCallActivity call = open(VoiceCallActivity.class);
		assertFalse(call.getIntent().getBooleanExtra("isComingCall", true));
		// Once the call is connected, the cancel button hides and the in-call controls show.
		assertEquals(View.GONE, call.cancelButton.getVisibility()); // connected: the in-call buttons show
		assertEquals(View.VISIBLE, call.inCallLayout.getVisibility());
		// The peer's answer starts the timer with speakerphone on; each toggle below is tapped
		// twice to show that it flips back.
		EMChatManager.getInstance().peerAnswerCall();
		assertEquals(View.VISIBLE, call.callTimer.getVisibility());
		assertTrue(audio.isSpeakerphoneOn());
		tap(call, R.id.voice_call_page_onthephone_layout_mutebutton);
		assertTrue(audio.isMicrophoneMute());
		tap(call, R.id.voice_call_page_onthephone_layout_mutebutton);
		assertFalse(audio.isMicrophoneMute());
		tap(call, R.id.voice_call_page_onthephone_layout_handsfreebutton);
		assertFalse(audio.isSpeakerphoneOn());
		tap(call, R.id.voice_call_page_onthephone_layout_handsfreebutton);
		assertTrue(audio.isSpeakerphoneOn());
		tap(call, R.id.voice_call_page_onthephone_layout_endcallbutton);
		closed(call);
		assertEquals(1, records("chat_voice_call").size());
		// A hang-up by the caller writes one sent record that starts with the talk time.
		assertTrue(records("chat_voice_call").get(0).startsWith("→通话时长"));

		// the next call is refused by the teacher; the first record stays as it was
		ChatFixture.tapMenu(chat, "语音电话");
		VoiceCallActivity second = open(VoiceCallActivity.class);
		// A peer rejection ends the second call; its record says so, and the earlier record must
		// stay unchanged.
		EMChatManager.getInstance().peerEndCall(CallError.REJECTED);
		closed(second);
		List<String> records = records("chat_voice_call");
		assertEquals(2, records.size());
		assertTrue(records.get(0).startsWith("→通话时长"));
		assertEquals("→对方已拒绝", records.get(1));
		// Reloading the list shows the rejection text in the second row, which proves the record
		// is rendered as well as stored.
		chat.messageListView.loadMoreMessages();
		assertEquals("对方已拒绝", ((TextView) ChatFixture.list(chat).getChildAt(1).findViewById(R.id.tv_chatcontent)).getText().toString());
	}

	@Test
	public void incomingVoiceCallRingsAndIsRejectedOrAnswered() {
		// The delivered call starts VoiceCallActivity with isComingCall true and the caller's name
		// shown.
		EMChatManager.getInstance().deliverIncomingCall("142", "voice");
		VoiceCallActivity rung = open(VoiceCallActivity.class);
		assertTrue(rung.getIntent().getBooleanExtra("isComingCall", false));
		assertEquals("冯老师", text(rung, R.id.tv_name));
		tap(rung, R.id.voice_call_page_callcomming_layout_reject_ptt);
		closed(rung);
		// Rejecting while the call rings records one received entry.
		assertEquals("[←已拒绝]", records("chat_voice_call").toString());

		EMChatManager.getInstance().deliverIncomingCall("142", "voice");
		VoiceCallActivity answered = open(VoiceCallActivity.class);
		tap(answered, R.id.voice_call_page_callcomming_layout_answer_ptt);
		assertEquals(View.VISIBLE, answered.callTimer.getVisibility());
		// A null error ends the call from the peer's side without an error, leaving a received
		// talk-time record.
		EMChatManager.getInstance().peerEndCall(null);
		closed(answered);
		List<String> records = records("chat_voice_call");
		assertEquals(2, records.size());
		assertTrue(records.get(1).startsWith("←通话时长"));
	}

	/** The remote video surface comes up with a size, as the window shows it. */
	private static void surfaceReady(VideoCallActivity a) {
		// The remote surface's callbacks are called by hand, created and then sized 320 by 480, as
		// a window would report them.
		SurfaceView remote = a.findViewById(R.id.opposite_surface);
		for (SurfaceHolder.Callback c : shadowOf(remote).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(remote.getHolder());
			c.surfaceChanged(remote.getHolder(), 0, 320, 480);
		}
	}

	@Test
	public void videoCallIsPlacedOnceItsSurfaceIsReadyAndAnIncomingOneIsAnswered() {
		ChatFixture.tapMenu(chat, "视频通话");
		VideoCallActivity call = open(VideoCallActivity.class);
		// The outgoing video call is held until its remote surface exists, so cancel still shows.
		assertEquals(View.VISIBLE, call.cancelButton.getVisibility()); // not placed before the surface is up
		surfaceReady(call);
		assertEquals(View.GONE, call.cancelButton.getVisibility());
		surfaceReady(call); // a new size places no second call
		EMChatManager.getInstance().peerAnswerCall();
		// Answering shows the timer; the camera button is then tapped to show that it does not
		// mute the microphone.
		assertEquals(View.VISIBLE, call.timer.getVisibility());
		tap(call, R.id.iv_video_call_camera);
		assertFalse("the camera button leaves the microphone alone", audio.isMicrophoneMute());
		tap(call, R.id.end_call);
		closed(call);
		assertEquals(1, records("chat_video_call").size());
		assertTrue(records("chat_video_call").get(0).startsWith("→通话时长"));

		EMChatManager.getInstance().deliverIncomingCall("142", "video");
		VideoCallActivity rung = open(VideoCallActivity.class);
		// An incoming video call is marked as such on the screen, and answering it starts the
		// timer as in a voice call.
		assertTrue(rung.isComingCall);
		tap(rung, R.id.answer_call);
		assertEquals(View.VISIBLE, rung.timer.getVisibility());
		EMChatManager.getInstance().peerEndCall(null);
		closed(rung);
		List<String> records = records("chat_video_call");
		assertEquals(2, records.size());
		assertTrue(records.get(0).startsWith("→通话时长"));
		assertTrue(records.get(1).startsWith("←通话时长"));
	}
}
