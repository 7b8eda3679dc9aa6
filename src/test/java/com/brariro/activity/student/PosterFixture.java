package com.brariro.activity.student;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brariro.TestSupport;
import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.ImageOptionsUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.brariro.server.StandInServer;
import com.brariro.server.TaskRoutes;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Helpers of the poster-side task tests (seeded users 121–125 and tasks 1201–1208 in stubs/server/seed.json). */
final class PosterFixture {
	static final String POSTER = "13912000121", LOW_BALANCE = "13912000122", LISTER = "13912000123";
	static final String TEACHER = "13912000124", UNCERTIFIED = "13912000125";

	static TaskRoutes tasks() {
		return TaskRoutes.of(StandInServer.ensureStarted());
	}

	/** Logs in through LoginActivity and drops the screens that login started. */
	static void login(String phone) {
		ImageOptionsUtils.init(TestSupport.login(phone, TestSupport.PASSWORD));
		TestSupport.waitForChatLogin();
		idle(500);
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the main window login opens
		}
	}

	/** The task as the app receives it from the server. */
	static TaskInfoBean bean(int id) {
		return StandInServer.GSON.fromJson(tasks().row(tasks().task(id), 0), TaskInfoBean.class);
	}

	/** The newest message sent to the peer that carries the flag attribute ("1"), or null. */
	static EMMessage card(String peer, String flag) {
		List<EMMessage> all = EMChatManager.getInstance().getConversation(peer).getAllMessages();
		for (int i = all.size() - 1; i >= 0; i--) {
			if ("1".equals(all.get(i).getStringAttribute(flag, null))) {
				return all.get(i);
			}
		}
		return null;
	}

	/** Drags a picker wheel up (up &gt; 0, to later entries) or down and lets it settle; unlaid-out wheels go to the last or first entry. */
	static void drag(View picker, int up) {
		long t = SystemClock.uptimeMillis();
		float row = Math.max(1, picker.getHeight() / 5f);
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 500 - up * row, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500 - up * row, 0));
		idle(300);
	}

	static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Waits until the activity has started the given screen and returns that intent. */
	static Intent awaitStarted(Activity from, Class<?> screen) {
		Intent[] next = new Intent[1];
		TestSupport.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	static void awaitToast(String text) {
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
