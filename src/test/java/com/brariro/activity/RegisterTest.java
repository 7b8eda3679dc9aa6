/*
 * Walks registration through its three screens (phone and password, SMS code, role) and then
 * checks that the new account can log in, plus the checks that refuse bad input along the way.
 * Each screen is built from the intent the previous one started, with next() asserting which
 * activity that intent targets. The SMS codes are read from the test server, and the code is
 * filled in by a received SMS. The main looper clock is advanced to end the resend countdown.
 */
package com.brariro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.webkit.WebView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.server.StandInServer;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.EncryptUtils;
import com.easemob.chat.EMChatManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Register in three steps (phone and password, SMS code, role), then logged in; the checks on the way. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private static StandInServer server;

	@BeforeClass
	public static void server() {
		server = StandInServer.ensureStarted();
	}

	/**
	 * Asserts that the activity's next started intent targets the expected class and returns it,
	 * so the caller can build that screen from it.
	 */
	private static Intent next(android.app.Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void registerInThreeStepsLogsIn() {
		String phone = "13700000081";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_register_rl).performClick();
		RegisterStepOneActivity one = Robolectric.buildActivity(RegisterStepOneActivity.class, next(login, RegisterStepOneActivity.class)).setup().get();
		one.findViewById(R.id.tv_profile_load).performClick();
		UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class, next(one, UserAgreementActivity.class)).setup().get();
		// Opening the agreement loads the privacy page into the WebView.
		assertEquals("http://203.0.113.10:8282/app/privacy.htm",
				shadowOf((WebView) agreement.findViewById(R.id.wv_user_agreement)).getLastLoadedUrl());

		type(one, R.id.input_register_phone, phone);
		type(one, R.id.input_register_password, "secret1");
		one.findViewById(R.id.button_register_password_next).performClick();
		TestSupport.waitFor(one::isFinishing);
		Intent toTwo = next(one, RegisterStepTwoActivity.class);
		// The password is passed on already encrypted, never as typed.
		assertEquals(EncryptUtils.encrypt("secret1"), toTwo.getStringExtra("password"));

		ActivityController<RegisterStepTwoActivity> twoScreen = Robolectric.buildActivity(RegisterStepTwoActivity.class, toTwo).setup();
		RegisterStepTwoActivity two = twoScreen.get();
		// Step two asks for a code as soon as it is created; the toast means the server has stored
		// one for this phone.
		TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		String first = server.users.smsCodes.get(phone);
		Button resend = (Button) two.findViewById(R.id.btn_register_code_resend);
		assertFalse(resend.isEnabled());
		assertTrue(resend.getText().toString().endsWith("秒后重新获取"));
		// Moving the main looper clock on 61 seconds runs the resend countdown to its end and
		// enables the button again.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
		assertTrue(resend.isEnabled());
		int sent = server.received("register/sendValidateCode.do").size();
		resend.performClick();
		// Resending makes exactly one more request and disables the button again; the server now
		// holds a new code.
		TestSupport.waitFor(() -> server.received("register/sendValidateCode.do").size() == sent + 1);
		assertFalse(resend.isEnabled());
		String code = server.users.smsCodes.get(phone);
		// The incoming SMS is read and the code in it is filled into the input, with no typing.
		TestSupport.receiveSms("10690000", "【口语老师】您的验证码是" + code + "，请勿泄露。");
		assertEquals(code, ((EditText) two.findViewById(R.id.input_register_code)).getText().toString());
		two.findViewById(R.id.button_register_password_next).performClick();
		TestSupport.waitFor(two::isFinishing);
		twoScreen.destroy(); // its SMS listener goes with it

		RegisterStepThreeActivity three = Robolectric.buildActivity(RegisterStepThreeActivity.class, next(two, RegisterStepThreeActivity.class)).setup().get();
		three.findViewById(R.id.btn_register_talker).performClick();
		three.findViewById(R.id.btn_register_select_role).performClick();
		assertTrue(three.panelPopup.isShowing());
		// Choosing the talker role and closing the panel popup finishes registration and opens the
		// main screen.
		three.panelPopup.getContentView().findViewById(R.id.close).performClick();
		TestSupport.waitFor(three::isFinishing);
		next(three, MainActivity.class);
		// The talker role is stored as user type "0" both in local prefs and on the server.
		assertEquals("0", ConfigPrefs.getString2(AndroidUtils.getAppContext(), "userType"));
		assertEquals("0", server.users.byPhone(phone).userType);
		// Registration also logs into chat, using the new server user id as the chat user name.
		TestSupport.waitFor(() -> String.valueOf(server.users.byPhone(phone).id).equals(EMChatManager.getInstance().getCurrentUser()));

		// Clears the token so the login below really runs and shows that the new phone and
		// password work.
		ConfigPrefs.putString2(AndroidUtils.getAppContext(), "token", "");
		TestSupport.login(phone, "secret1");
	}

	@Test
	public void registerChecksAndRefusals() {
		RegisterStepOneActivity one = Robolectric.buildActivity(RegisterStepOneActivity.class).setup().get();
		type(one, R.id.input_register_phone, "13700000082");
		// A five-character password is refused on the screen without a server call.
		type(one, R.id.input_register_password, "12345");
		one.findViewById(R.id.button_register_password_next).performClick();
		assertEquals("请输入正确的手机号码或密码", ShadowToast.getTextOfLatestToast());
		type(one, R.id.input_register_phone, TestSupport.TEACHER_PHONE);
		type(one, R.id.input_register_password, "123456");
		one.findViewById(R.id.button_register_password_next).performClick();
		// A phone that is already registered is refused by the server, and no next screen starts.
		TestSupport.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(one).getNextStartedActivity());

		Intent intent = new Intent().putExtra("phone", "13700000082").putExtra("password", EncryptUtils.encrypt("123456"));
		ActivityController<RegisterStepTwoActivity> twoScreen = Robolectric.buildActivity(RegisterStepTwoActivity.class, intent).setup();
		RegisterStepTwoActivity two = twoScreen.get();
		// Step two built straight from an intent still requests a code on creation; the wait
		// ensures the server has one.
		TestSupport.waitFor(() -> server.users.smsCodes.containsKey("13700000082"));
		type(two, R.id.input_register_code, "123");
		two.findViewById(R.id.button_register_password_next).performClick();
		// Three digits are refused on the screen, since the code must have 4.
		assertEquals("验证码不对,请输入4位验证码", ShadowToast.getTextOfLatestToast());
		// Picks a four-digit code that is sure to differ from the real one: "1111" when the real
		// code is "0000", "0000" otherwise.
		String wrong = server.users.smsCodes.get("13700000082").equals("0000") ? "1111" : "0000";
		type(two, R.id.input_register_code, wrong);
		two.findViewById(R.id.button_register_password_next).performClick();
		TestSupport.waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(two).getNextStartedActivity());
		// Destroying the screen removes its SMS listener, so later SMS do not reach it.
		twoScreen.destroy();
	}
}
