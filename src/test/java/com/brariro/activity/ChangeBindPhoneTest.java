/*
 * Walks the three-step change of the bound phone against StandInServer. Step one sends a code to
 * the current phone, step two takes the new number, step three sends a code to that number and
 * binds it, and a success screen follows. Each code is read from the server's sent codes and
 * delivered to the app as an SMS, so the screens fill their fields themselves. The second test
 * checks that a malformed number stops at step two and that a number another account holds is
 * refused at step three.
 */
package com.brariro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.database.UserInfoDao;
import com.brariro.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Change the bound phone from settings: code to the current phone, the new phone, its code, bound; a taken phone refused. */
@RunWith(RobolectricTestRunner.class)
public class ChangeBindPhoneTest {
	/**
	 * Read for request counts, sent codes and user records.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void server() {
		server = StandInServer.ensureStarted();
	}

	/**
	 * Asserts that the screen started the expected class and returns that intent, so the next
	 * screen can be built from it.
	 */
	private static Intent next(Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Waits for the code "sent" to the phone and lets the SMS fill it in, then taps next. */
	private static void enterCode(Activity a, String phone, int sentBefore) {
		// sentBefore is counted before the screen is built; waiting for the count to grow proves
		// this screen asked for a code, so the code looked up is the fresh one.
		TestSupport.waitFor(() -> server.received("register/sendValidateCode.do").size() > sentBefore);
		// The code reaches the field only through this SMS; nothing types it.
		TestSupport.receiveSms("10690000", "验证码" + server.users.smsCodes.get(phone));
		a.findViewById(R.id.btn_next_step).performClick();
	}

	@Test
	public void changeBoundPhoneFromSettings() {
		String old = "13900000032", fresh = "13700000091";
		// Consuming the MainActivity start from the login keeps it from being read as a start made
		// by settings.
		next(TestSupport.login(old, TestSupport.PASSWORD), MainActivity.class);
		SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();
		settings.findViewById(R.id.seting_layout_bind_tel).performClick();

		// Counted before step one is built, because the screen requests its code by itself.
		int sent = server.received("register/sendValidateCode.do").size();
		ActivityController<ChangeBindTelStepOneActivity> oneScreen = Robolectric.buildActivity(ChangeBindTelStepOneActivity.class,
				next(settings, ChangeBindTelStepOneActivity.class)).setup();
		ChangeBindTelStepOneActivity one = oneScreen.get();
		assertEquals(old, ((TextView) one.findViewById(R.id.tv_phone_tip)).getText().toString());
		enterCode(one, old, sent);
		TestSupport.waitFor(one::isFinishing);
		// The finished step is destroyed, as the system would do, before the next step runs.
		oneScreen.destroy();

		ChangeBindTelStepTwoActivity two = Robolectric.buildActivity(ChangeBindTelStepTwoActivity.class,
				next(one, ChangeBindTelStepTwoActivity.class)).setup().get();
		((EditText) two.findViewById(R.id.et_new_phone)).setText(fresh);
		two.findViewById(R.id.btn_next_step).performClick();

		sent = server.received("register/sendValidateCode.do").size();
		ActivityController<ChangeBindTelStepThreeActivity> threeScreen = Robolectric.buildActivity(ChangeBindTelStepThreeActivity.class,
				next(two, ChangeBindTelStepThreeActivity.class)).setup();
		ChangeBindTelStepThreeActivity three = threeScreen.get();
		enterCode(three, fresh, sent);
		TestSupport.waitFor(three::isFinishing);
		threeScreen.destroy();
		// The new number must be stored both on the server and in the local user table.
		assertEquals(fresh, server.users.byId(32).phone);
		assertEquals(fresh, UserInfoDao.getInstance().queryUserInfo("32").phone);

		ChangBindTelSuccessActivity done = Robolectric.buildActivity(ChangBindTelSuccessActivity.class,
				next(three, ChangBindTelSuccessActivity.class)).setup().get();
		assertEquals(fresh, ((TextView) done.findViewById(R.id.tv_new_phone)).getText().toString());
		done.findViewById(R.id.btn_confirm).performClick();
		assertTrue(done.isFinishing());
		// Confirming closes only the success screen, while settings stays open.
		assertTrue(!settings.isFinishing());
	}

	@Test
	public void takenPhoneIsRefused() {
		next(TestSupport.login("13900000031", TestSupport.PASSWORD), MainActivity.class);
		ChangeBindTelStepTwoActivity two = Robolectric.buildActivity(ChangeBindTelStepTwoActivity.class).setup().get();
		((EditText) two.findViewById(R.id.et_new_phone)).setText("1380000000");
		two.findViewById(R.id.btn_next_step).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(two).getNextStartedActivity());

		int sent = server.received("register/sendValidateCode.do").size();
		// Built directly with the seeded teacher's phone, which is already taken, so the flow
		// reaches the server's duplicate check.
		ActivityController<ChangeBindTelStepThreeActivity> threeScreen = Robolectric.buildActivity(ChangeBindTelStepThreeActivity.class,
				new Intent().putExtra("phone", TestSupport.TEACHER_PHONE)).setup();
		enterCode(threeScreen.get(), TestSupport.TEACHER_PHONE, sent);
		TestSupport.waitFor(() -> "手机号已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(threeScreen.get()).getNextStartedActivity());
		// After the refusal, user 31 keeps the old number.
		assertEquals("13900000031", server.users.byId(31).phone);
		threeScreen.destroy();
	}
}
