/*
 * Drives the password-reset screens under Robolectric against the shared StandInServer. The first
 * test goes from the login screen through phone entry and the code-and-password screen back to
 * login, then logs in with the new password. The second test checks each rejection in turn. Both
 * tests wait on the server's smsCodes map, which fills after the code screen is set up with no
 * click, so setup() must come before the wait.
 */
package com.brariro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Reset the password with an SMS code, then log in with the new one; the checks on phone, passwords and code. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
	/**
	 * Eleven digits, unlike the ten-digit number that resetChecks expects to be refused.
	 */
	private static final String PHONE = "13900000033";
	private static StandInServer server;

	/**
	 * The server returned here is the one every test in this class reads codes from.
	 */
	@BeforeClass
	public static void server() {
		server = StandInServer.ensureStarted();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void resetThenLoginWithNewPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_password_rl).performClick();
		// The click only records the started intent in the shadow, so the reset screen is built
		// from that intent to receive whatever extras it carries.
		Intent toReset = shadowOf(login).getNextStartedActivity();
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, toReset).setup().get();
		type(reset, R.id.phone_edit, PHONE);
		reset.findViewById(R.id.next_btn).performClick();
		Intent toNext = shadowOf(reset).getNextStartedActivity();
		// The reset screen passes the typed phone on to the next screen under the extra "phone".
		assertEquals(PHONE, toNext.getStringExtra("phone"));

		ActivityController<ResetPasswordNextActivity> screen = Robolectric.buildActivity(ResetPasswordNextActivity.class, toNext).setup();
		ResetPasswordNextActivity next = screen.get();
		// The code is generated on the server, so polling smsCodes waits for the code screen's
		// request to land before the code is read.
		TestSupport.waitFor(() -> server.users.smsCodes.containsKey(PHONE));
		// The code is never typed into code_edit here, so the confirm below can only succeed if
		// the screen takes the code from this simulated SMS body.
		TestSupport.receiveSms("10690000", "验证码" + server.users.smsCodes.get(PHONE));
		type(next, R.id.password_edit, "newpass9");
		type(next, R.id.password_confirm_edit, "newpass9");
		next.findViewById(R.id.confirm_btn).performClick();
		// The confirm call goes to the server asynchronously; finishing marks success, and the
		// next started activity must then be the login screen.
		TestSupport.waitFor(next::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
		screen.destroy();
		// Logging in with the new password proves the server stored it.
		TestSupport.login(PHONE, "newpass9");
	}

	@Test
	public void resetChecks() {
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		// Ten digits with a leading 2: refused at once with a toast, and no next screen is
		// started.
		type(reset, R.id.phone_edit, "2390000003");
		reset.findViewById(R.id.next_btn).performClick();
		assertEquals("号码无效,请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(reset).getNextStartedActivity());

		ActivityController<ResetPasswordNextActivity> screen = Robolectric.buildActivity(ResetPasswordNextActivity.class,
				new Intent().putExtra("phone", TestSupport.TEACHER_PHONE)).setup();
		ResetPasswordNextActivity next = screen.get();
		TestSupport.waitFor(() -> server.users.smsCodes.containsKey(TestSupport.TEACHER_PHONE));
		// Five characters is under the six-character minimum that the toast names, so the length
		// check fires first.
		type(next, R.id.password_edit, "12345");
		type(next, R.id.password_confirm_edit, "12345");
		next.findViewById(R.id.confirm_btn).performClick();
		assertEquals("密码长度小于6位", ShadowToast.getTextOfLatestToast());
		// Confirm is typed before password so the two fields hold different seven-character
		// values; the length check passes and the mismatch check fires.
		type(next, R.id.password_confirm_edit, "1234567");
		type(next, R.id.password_edit, "7654321");
		next.findViewById(R.id.confirm_btn).performClick();
		assertEquals("两次不一致,请重新输入", ShadowToast.getTextOfLatestToast());
		type(next, R.id.password_edit, "1234567");
		// Picks a code that always differs from the server's: 1111 if the real code is 0000,
		// otherwise 0000.
		type(next, R.id.code_edit, server.users.smsCodes.get(TestSupport.TEACHER_PHONE).equals("0000") ? "1111" : "0000");
		next.findViewById(R.id.confirm_btn).performClick();
		// The wrong-code toast depends on the server's reply, so it is awaited rather than
		// asserted at once.
		TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(next).getNextStartedActivity());
		screen.destroy();
	}
}
