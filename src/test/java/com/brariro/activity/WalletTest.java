/*
 * Drives the wallet screens under Robolectric against one in-process server, checking both what
 * the screens show and the balances the server keeps. Each test logs in through TestSupport and
 * walks from screen to screen: a click only queues an intent, and start() turns the latest queued
 * intent into a fully set-up activity. Server replies arrive asynchronously, so every check that
 * depends on one polls with TestSupport.waitFor. The helpers at the top are the shared toolkit:
 * wallet() opens the flow, texts() and collect() flatten a screen's text, and keypad() types
 * digits into the last dialog.
 */
package com.brariro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.student.StudentRechargeActivity;
import com.brariro.activity.teacher.TeacherIncomeWithdrawActivity;
import com.brariro.activity.teacher.TeacherSetingAlipayAccountSuccessActivity;
import com.brariro.activity.teacher.TeacherSetingAlipayAccoutActivity;
import com.brariro.activity.teacher.TeacherWithdrawDetailActivity;
import com.brariro.server.StandInServer;
import com.brariro.server.User;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet from mine: balance, recharge (student), withdrawal and its Alipay account (teacher), income statement. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	/** Seeded: teacher 61 (bound account, withdraw password 135790, 12 ledger lines), teacher 62 (unbound), student 63. */
	static final String TEACHER = "13800000061", UNBOUND = "13800000062", STUDENT = "13900000063";
	/**
	 * Started once for the class and shared by every test, so balance changes made by one test
	 * remain for the others; the withdraw test therefore reads the balance when it begins instead
	 * of assuming the seeded figure.
	 */
	static StandInServer server;

	@BeforeClass
	public static void server() {
		server = StandInServer.ensureStarted();
	}

	/** Logs in, opens mine → wallet and waits for the balance; the wallet screen is returned. */
	static WalletActivity wallet(String phone) {
		// The login screen's queued intents are discarded so the next getNextStartedActivity()
		// returns the intent fired by the wallet click, not one left over from login.
		shadowOf(TestSupport.login(phone, TestSupport.PASSWORD)).clearNextStartedActivities();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.menu_mine).performClick();
		// The mine page is filled in asynchronously, so the wallet row may not exist until a later
		// loop turn.
		TestSupport.waitFor(() -> main.findViewById(R.id.mine_wallet_layout) != null);
		main.findViewById(R.id.mine_wallet_layout).performClick();
		WalletActivity w = start(main, WalletActivity.class);
		User u = server.users.byPhone(phone);
		// Waits for the exact rendered string, so the balance reply has arrived and been shown;
		// for example, a balance of 200.0 is shown as "￥ 200.0".
		TestSupport.waitFor(() -> ("￥ " + u.balance).equals(w.balanceText.getText().toString()));
		return w;
	}

	/** Builds the activity the given one started last, checking its class. */
	static <T extends Activity> T start(Activity from, Class<T> type) {
		// getNextStartedActivity() removes the intent from the queue; if nothing was started it
		// returns null and the next line throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Clears whatever else is queued so a later start() or null check on this activity sees
		// only newer intents.
		shadowOf(from).clearNextStartedActivities();
		// setup() runs the activity through create, start and resume, so its first requests have
		// already been sent when this returns.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Waits in real wall-clock time while waitFor keeps polling; idle(0) returns as soon as the
	 * clock moves past the moment it was called.
	 */
	static void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		TestSupport.waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Every text shown on the activity's screen, joined. */
	static String texts(Activity a) {
		StringBuilder sb = new StringBuilder();
		// Starts at the decor view so toolbar and dialog-free window content are all included;
		// each text is followed by '|', in depth-first order.
		collect(a.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		}
		// The instanceof test sits in the loop condition, so a plain View runs no iterations and
		// only ViewGroups recurse into their children.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	static void installWeChat(Activity a) {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Registering the package with the shadow package manager is what makes the app's
		// installed-check for WeChat succeed on the second tap.
		shadowOf(a.getPackageManager()).installPackage(wechat);
	}

	@Test
	public void studentRechargesWithinLimitAndPaymentsStayUnpaid() {
		WalletActivity w = wallet(STUDENT);
		// The same button reads 充值 for a student and 提现 for a teacher, and leads to a different
		// screen in each case.
		assertEquals("充值", text(w, R.id.wallet_page_topup_balance_button));
		w.findViewById(R.id.wallet_page_topup_balance_button).performClick();
		StudentRechargeActivity r = start(w, StudentRechargeActivity.class);

		// Empty and fractional amounts get the same toast, and 5001 hits the daily cap, so only
		// whole amounts up to 5000 get through to payment.
		type(r, R.id.et_recharge_money, "");
		r.findViewById(R.id.bt_recharge_by_alipay).performClick();
		assertEquals("请输入正确的金额", toast());
		type(r, R.id.et_recharge_money, "12.5");
		r.findViewById(R.id.bt_recharge_by_alipay).performClick();
		assertEquals("请输入正确的金额", toast());
		type(r, R.id.et_recharge_money, "5001");
		r.findViewById(R.id.bt_recharge_by_alipay).performClick();
		assertEquals("每日最高充值5000元", toast());

		// Alipay answers cancelled: the screen stays, nothing opens
		type(r, R.id.et_recharge_money, "50");
		r.findViewById(R.id.bt_recharge_by_alipay).performClick();
		// Gives the payment call time to answer before checking that nothing was started and the
		// screen stayed open.
		idle(500);
		assertNull(shadowOf(r).getNextStartedActivity());
		assertFalse(r.isFinishing());

		// WeChat: absent → told so; present → the recharge goes to WeChat, which never answers
		r.findViewById(R.id.bt_recharge_by_wechat).performClick();
		assertEquals("未安装微信", toast());
		installWeChat(r);
		r.findViewById(R.id.bt_recharge_by_wechat).performClick();
		// The stored flag marks a recharge as handed to WeChat; no screen opens because no reply
		// ever comes back.
		assertTrue(ConfigPrefs.getBoolean2(AndroidUtils.getAppContext(), "recharge_by_wechat"));
		assertNull(shadowOf(r).getNextStartedActivity());

		// only a paid Alipay answer leads back to the wallet
		PayTask.setNextResult("resultStatus={9000};memo={};result={}");
		// setNextResult sets the reply the next PayTask call returns; with this reply the screen
		// finishes and reopens the wallet.
		r.findViewById(R.id.bt_recharge_by_alipay).performClick();
		TestSupport.waitFor(() -> r.isFinishing());
		assertEquals(WalletActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void expiredLoginInTheWalletLeadsToLogin() {
		TestSupport.login(STUDENT, TestSupport.PASSWORD);
		// Overwrites the saved token after login so the wallet's first request is answered as an
		// expired login.
		ConfigPrefs.putString2(AndroidUtils.getAppContext(), "token", "expired");
		WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
		// The popup only appears once that reply is handled, so its presence is polled for.
		TestSupport.waitFor(() -> w.actionPopup != null && w.actionPopup.isShowing());
		// Closing the popup both finishes the wallet and starts the login screen.
		w.actionPopup.getContentView().findViewById(R.id.close).performClick();
		assertTrue(w.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
	}

	/** Types the password on the withdraw keypad of the dialog shown last. */
	static void keypad(String password) {
		// Targets the most recent dialog, which must be the keypad opened by the withdraw button
		// just before.
		Dialog d = ShadowDialog.getLatestDialog();
		int[] keys = { R.id.key_button0, R.id.key_button1, R.id.key_button2, R.id.key_button3, R.id.key_button4,
				R.id.key_button5, R.id.key_button6, R.id.key_button7, R.id.key_button8, R.id.key_button9 };
		for (char c : password.toCharArray()) {
			// c - '0' turns a digit character into its index in keys, e.g. '7' to key_button7; the
			// password must contain only digits.
			d.findViewById(keys[c - '0']).performClick();
		}
	}

	@Test
	public void teacherWithdrawsUpToBalanceWithWithdrawPassword() {
		WalletActivity w = wallet(TEACHER);
		User u = server.users.byPhone(TEACHER);
		// Recorded now because the balance is shared and changed by earlier tests; the last checks
		// compare against it.
		double before = u.balance;
		assertEquals("提现", text(w, R.id.wallet_page_topup_balance_button));
		w.findViewById(R.id.wallet_page_topup_balance_button).performClick();
		// when the account could not be loaded, the account button opens the form empty
		server.failing.add("payment/getAccountInfo.do");
		try {
			TeacherIncomeWithdrawActivity failed = start(w, TeacherIncomeWithdrawActivity.class);
			TestSupport.waitFor(() -> "网络连接不可用,请稍后再试".equals(toast()));
			failed.findViewById(R.id.button_toolbar_right_big).performClick();
			Activity empty = Robolectric.buildActivity(TeacherSetingAlipayAccoutActivity.class, shadowOf(failed).getNextStartedActivity()).setup().get();
			assertEquals("", text(empty, R.id.edit_setting_alipay_account_account));
		} finally {
			server.failing.remove("payment/getAccountInfo.do");
		}
		w.findViewById(R.id.wallet_page_topup_balance_button).performClick();
		TeacherIncomeWithdrawActivity t = start(w, TeacherIncomeWithdrawActivity.class);
		TestSupport.waitFor(() -> "zhao61@example.com".equals(text(t, R.id.text_account_info)));
		// The balance is shown as "￥" + value + "元", e.g. 200.0 gives "￥200.0元".
		assertEquals("￥" + before + "元", text(t, R.id.text_balance));

		// the account button passes the bound account on for changing
		t.findViewById(R.id.button_toolbar_right_big).performClick();
		Intent change = shadowOf(t).getNextStartedActivity();
		// The default passed here is true, so the check passes only if the extra is present and
		// set to false.
		assertFalse(change.getBooleanExtra("unbind_alipay_account_flag", true));
		Activity prefilled = Robolectric.buildActivity(TeacherSetingAlipayAccoutActivity.class, change).setup().get();
		assertEquals("zhao61@example.com", text(prefilled, R.id.edit_setting_alipay_account_account));
		assertEquals("赵老师", text(prefilled, R.id.edit_setting_alipay_account_name));

		// Zero is refused with a toast; a lone "." is kept as typed; an amount above the balance
		// is replaced by the balance itself, e.g. "200.0".
		type(t, R.id.edittext_amount, "0");
		t.findViewById(R.id.button_withdraw).performClick();
		assertEquals("提现金额不能小于0", toast());
		type(t, R.id.edittext_amount, ".");
		assertEquals(".", text(t, R.id.edittext_amount));
		type(t, R.id.edittext_amount, "99999");
		assertEquals(String.valueOf(before), text(t, R.id.edittext_amount));
		// a cleared box leaves nothing to withdraw
		type(t, R.id.edittext_amount, "");
		t.findViewById(R.id.button_withdraw).performClick();
		// Robolectric resets dialogs between tests, so null means this screen has shown no keypad
		// at all.
		assertNull(ShadowDialog.getLatestDialog());

		type(t, R.id.edittext_amount, "100");
		t.findViewById(R.id.button_withdraw).performClick();
		keypad("111111");
		// A wrong withdraw password only brings a toast, and the check below shows the server
		// balance did not change.
		TestSupport.waitFor(() -> "提现密码错误,请重新输入".equals(toast()));
		assertEquals(before, u.balance, 0.001);

		t.findViewById(R.id.button_withdraw).performClick();
		keypad("135790");
		// peek leaves the intent in the queue so start() can still take it.
		TestSupport.waitFor(() -> shadowOf(t).peekNextStartedActivity() != null);
		TeacherWithdrawDetailActivity d = start(t, TeacherWithdrawDetailActivity.class);
		// A correct password removes exactly the typed 100 from the server-side balance before the
		// detail screen opens.
		assertEquals(before - 100, u.balance, 0.001);
		assertTrue(texts(d), texts(d).contains("100.0"));
		assertTrue(texts(d).contains("zhao61@example.com"));
	}

	@Test
	public void unboundTeacherBindsAlipayAccountWithLoginPassword() {
		WalletActivity w = wallet(UNBOUND);
		w.findViewById(R.id.wallet_page_topup_balance_button).performClick();
		TeacherIncomeWithdrawActivity t = start(w, TeacherIncomeWithdrawActivity.class);
		// A teacher without a bound account is shown an alert as soon as the withdraw screen
		// loads.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
		bind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the click's queued work run before checking that the screen finished and started
		// the form.
		idle(0);
		assertTrue(t.isFinishing());
		TeacherSetingAlipayAccoutActivity s = start(t, TeacherSetingAlipayAccoutActivity.class);

		type(s, R.id.edit_setting_alipay_account_account, "qian62@example.com");
		type(s, R.id.edit_setting_alipay_account_name, "钱老师");
		s.findViewById(R.id.btn_setting_alipay_account_save).performClick();
		// The two password boxes are still empty, so the form stops before sending anything.
		assertEquals("输入信息不完整,请重新输入", toast());
		type(s, R.id.edit_setting_alipay_account_withdraw_password, "1234");
		// The second box is checked against the login password: "1234" is refused for length, and
		// "wrong" is refused by the server with a login-password toast.
		type(s, R.id.edit_setting_alipay_account_confirm_withdraw_password, TestSupport.PASSWORD);
		s.findViewById(R.id.btn_setting_alipay_account_save).performClick();
		assertEquals("提现密码少于6位,请重新设置", toast());
		type(s, R.id.edit_setting_alipay_account_withdraw_password, "246810");
		type(s, R.id.edit_setting_alipay_account_confirm_withdraw_password, "wrong");
		s.findViewById(R.id.btn_setting_alipay_account_save).performClick();
		TestSupport.waitFor(() -> "系统登陆密码错误".equals(toast()));

		type(s, R.id.edit_setting_alipay_account_confirm_withdraw_password, TestSupport.PASSWORD);
		s.findViewById(R.id.btn_setting_alipay_account_save).performClick();
		TestSupport.waitFor(() -> s.isFinishing());
		TeacherSetingAlipayAccountSuccessActivity ok = start(s, TeacherSetingAlipayAccountSuccessActivity.class);
		// The success screen repeats the bound account and the new withdraw password.
		assertTrue(texts(ok), texts(ok).contains("qian62@example.com"));
		assertTrue(texts(ok).contains("246810"));
	}

	static void scrollToEnd(IncomeStatementActivity s) {
		// A touch-scroll state followed by onScroll with first 0, visible n and total n looks like
		// the last row is on screen, e.g. 0 + 10 = 10 when ten rows are loaded.
		s.listView.onScrollStateChanged(s.listView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		int n = s.adapter.getCount();
		s.listView.onScroll(s.listView, 0, n, n);
	}

	@Test
	public void incomeStatementPagesUntilTheEnd() {
		WalletActivity w = wallet(TEACHER);
		w.findViewById(R.id.titlebar_comm_moretwo_button).performClick();
		IncomeStatementActivity s = start(w, IncomeStatementActivity.class);
		TestSupport.waitFor(() -> s.adapter != null && s.adapter.getCount() == 10);
		// The size before scrolling is the index of the next request, so get(asked) reads the one
		// the scroll triggers.
		int asked = server.received("payment/incomeDetail.do").size();
		scrollToEnd(s);
		TestSupport.waitFor(() -> s.adapter.getCount() > 10);
		assertEquals("2", server.received("payment/incomeDetail.do").get(asked).get("pageNo"));
		int all = s.adapter.getCount();
		scrollToEnd(s);
		// A third request is sent, but once the list is exhausted the row count stays the same and
		// a single footer remains.
		TestSupport.waitFor(() -> server.received("payment/incomeDetail.do").size() == asked + 2);
		idle(500);
		assertEquals(all, s.adapter.getCount());
		assertEquals(1, s.listView.getFooterViewsCount());
	}
}
