/*
 * Logs in with a phone and password and checks what a successful login leaves behind. That means
 * the prefs (user id, type, login flag), the stored user row, the chat session, and a started
 * MainActivity whose mine tab shows the user's name. The second test walks the form's checks in
 * the order they fire. A wrong password then leaves no token and starts nothing.
 */
package com.brariro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.bean.UserInfoBean;
import com.brariro.database.UserInfoDao;
import com.brariro.server.StandInServer;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.easemob.chat.EMChatManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone and password: stored token and user, chat login, Main in the logged-in state; the checked mistakes. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@BeforeClass
	public static void server() {
		StandInServer.ensureStarted();
	}

	@Test
	public void loginStoresUserAndOpensMainLoggedIn() {
		LoginActivity login = TestSupport.login(TestSupport.STUDENT_PHONE, TestSupport.PASSWORD);
		// The seeded student has id 11 and user type "1".
		assertEquals(11, ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr"));
		assertEquals("1", ConfigPrefs.getString2(AndroidUtils.getAppContext(), "userType"));
		assertTrue(ConfigPrefs.getBoolean2(AndroidUtils.getAppContext(), "already_login_flag"));
		assertEquals(TestSupport.STUDENT_PHONE, UserInfoDao.getInstance().queryUserInfo("11").phone);
		// The chat login finishes later, so it is polled.
		TestSupport.waitFor(() -> "11".equals(EMChatManager.getInstance().getCurrentUser()));
		assertTrue(login.isFinishing());

		// The login's next screen is MainActivity, carrying the user in user_bundle.
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("小明", ((UserInfoBean) next.getSerializableExtra("user_bundle")).name);
		// Built from that intent so the window receives the bundle.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		main.findViewById(R.id.menu_mine).performClick();
		// The nickname fills in after the mine tab loads, so it is polled.
		TestSupport.waitFor(() -> {
			TextView name = (TextView) main.findViewById(R.id.mine_nickname_tv);
			return name != null && "小明".equals(name.getText().toString());
		});
	}

	@Test
	public void checkedMistakesAndWrongPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText phone = (EditText) login.findViewById(R.id.login_phone_et);
		EditText password = (EditText) login.findViewById(R.id.login_password_et);
		// Each click stops at the first failing check. Nothing typed fails on the phone; "12345"
		// fails the phone format; a valid phone with no password fails on the password.
		login.findViewById(R.id.login_login_btn).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		phone.setText("12345");
		login.findViewById(R.id.login_login_btn).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		phone.setText(TestSupport.TEACHER_PHONE);
		login.findViewById(R.id.login_login_btn).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		password.setText("wrong-password");
		login.findViewById(R.id.login_login_btn).performClick();
		// A wrong password needs the server's answer, so the toast is awaited.
		TestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The stored token stays the empty string after a failed login.
		assertEquals("", ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token"));
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
