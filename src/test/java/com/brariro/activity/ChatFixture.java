package com.brariro.activity;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.chat.ChatExtendMenu;
import com.brariro.utils.ImageOptionsUtils;
import com.brariro.view.SlidingLayout;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;

/** Chat test helpers: log in (app and chat service), open a conversation, play the peer's side. */
final class ChatFixture {
	/** Seeded users: student 11 (小明), teacher 2 (王老师). */
	static final String STUDENT = "11", TEACHER = "2";

	static void login(String phone) {
		// the splash screen sets up the image loader at the app's start
		ImageOptionsUtils.init(TestSupport.login(phone, TestSupport.PASSWORD));
		TestSupport.waitForChatLogin();
	}

	static MessageUserInfoBean peer(String userId, String name, String userType) {
		return new MessageUserInfoBean("", name, "1", userId, userType);
	}

	static ActivityController<ChatActivity> chat(MessageUserInfoBean peer, Intent extras) {
		Intent intent = (extras == null ? new Intent() : extras).setClassName("com.brariro", ChatActivity.class.getName())
				.putExtra("chatType", 1).putExtra("message_user_info_bundle", peer);
		return Robolectric.buildActivity(ChatActivity.class, intent).setup();
	}

	/** A text message from the peer, not yet delivered. */
	static EMMessage text(String from, String text) {
		EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		m.addBody(new TextMessageBody(text));
		m.setFrom(from);
		return m;
	}

	/** A text message from the peer, as the chat service delivers it. */
	static EMMessage receive(String from, String text) {
		EMMessage m = text(from, text);
		EMChatManager.getInstance().deliverMessage(m);
		return m;
	}

	/** Lets the wall clock move on, so what happens next gets a later time stamp. */
	static void later() {
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the item with this label in the chat's extend menu. */
	static void tapMenu(ChatActivity a, String label) {
		ChatExtendMenu menu = a.findViewById(R.id.extend_menu);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View item = menu.getAdapter().getView(i, null, menu);
			if (label.equals(((TextView) item.findViewById(R.id.tv_extend_menu_title)).getText().toString())) {
				item.performClick();
				return;
			}
		}
		throw new AssertionError("no menu item " + label);
	}

	/** A finger put on the view, moved by (dx, dy) in steps and lifted. */
	static void drag(View v, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Swipes the list's row left until its buttons show. */
	static void swipeOpen(ListView list, int row) {
		shadowOf(Looper.getMainLooper()).idle(); // the rows laid out anew
		View r = list.getChildAt(row);
		long t = SystemClock.uptimeMillis();
		float y = r.getTop() + r.getHeight() / 2f, x = list.getWidth() - 20;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x - 400, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-((ViewGroup) r).getChildAt(0).getWidth(), ((SlidingLayout) r).getFrontView().getLeft());
	}

	/** The list rows laid out as the screen shows them. */
	static ListView list(ChatActivity a) {
		ListView list = a.messageListView.getListView();
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		return list;
	}

	/** Drags a finger down the refresh layout (a pull-down), lets the spinner settle and the refresh run. */
	static void pullDown(SwipeRefreshLayout v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 60; y <= 900; y += 40) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
		endAnimations(v);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/**
	 * Runs the view animations under v to their end and reports each ended to its view, as the frames
	 * drawing them would (nothing draws here, so they would never advance).
	 */
	static void endAnimations(View v) {
		Animation animation = v.getAnimation();
		if (animation != null) {
			long now = AnimationUtils.currentAnimationTimeMillis();
			animation.getTransformation(now, new Transformation());
			animation.getTransformation(now + 60000, new Transformation());
			v.clearAnimation();
			try {
				Method ended = View.class.getDeclaredMethod("onAnimationEnd");
				ended.setAccessible(true);
				ended.invoke(v);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				endAnimations(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	static void assertCount(int n, ChatActivity a) {
		assertEquals(n, a.messageListView.getListView().getAdapter().getCount());
	}

	private ChatFixture() {
	}
}
