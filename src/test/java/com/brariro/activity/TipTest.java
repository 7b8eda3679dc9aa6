/*
 * Tests tipping a teacher from the chat's extend menu, and where WeChat's payment result screen
 * goes afterwards. chat() opens the chat with teacher 61 and taps the tip item; tip() builds the
 * tip screen from the started intent; pay() submits and picks a way to pay in the popup. Balances
 * are checked on the StandInServer's User objects, along with the card the chat sends once the
 * tip's result is handed back. The last test sets the ConfigPrefs flags that WXPayEntryActivity
 * reads and checks the screen each combination starts.
 */
package com.brariro.activity;

import static com.brariro.activity.WalletTest.idle;
import static com.brariro.activity.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.student.StudentRechargeActivity;
import com.brariro.activity.student.StudentReleaseSuccessActivity;
import com.brariro.chat.ChatExtendMenu;
import com.brariro.server.StandInServer;
import com.brariro.server.User;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.wxapi.WXPayEntryActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The tip (赞赏) from the chat menu: by balance back into the chat, Alipay and WeChat unpaid, too little balance; WeChat's result. */
@RunWith(RobolectricTestRunner.class)
public class TipTest {
	/** Seeded: student 63 (balance 100), student 64 (balance 0), teacher 61. */
	static final String STUDENT = "13900000063", POOR = "13900000064", TEACHER = "13800000061";
	/**
	 * Kept static and shared with the tests, which read balances and received requests from it.
	 */
	static StandInServer server;

	@BeforeClass
	public static void server() {
		server = StandInServer.ensureStarted();
	}

	/** Logs in, opens the chat with teacher 61 and taps 赞赏 in its extend menu. */
	static ChatActivity chat(String phone) {
		ChatFixture.login(phone);
		ChatActivity c = ChatFixture.chat(ChatFixture.peer("61", "赵老师", "0"), null).get();
		// Clears whatever the chat started while opening, so the next started activity is the tip
		// screen.
		shadowOf(c).clearNextStartedActivities();
		ChatExtendMenu menu = c.findViewById(R.id.extend_menu);
		// Items are matched by title text rather than position, and each item with that title is
		// clicked.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View item = menu.getAdapter().getView(i, null, menu);
			if ("赞赏".equals(((TextView) item.findViewById(R.id.tv_extend_menu_title)).getText().toString())) {
				item.performClick();
			}
		}
		return c;
	}

	static AdmirePaymentActivity tip(ChatActivity c) {
		Intent next = shadowOf(c).peekNextStartedActivityForResult().intent;
		// The tip screen is started for result with request code 100; peek leaves the entry
		// queued, and get then consumes it.
		assertEquals(100, shadowOf(c).getNextStartedActivityForResult().requestCode);
		return Robolectric.buildActivity(AdmirePaymentActivity.class, next).setup().get();
	}

	/** Submits the tip and picks the way to pay in the popup. */
	static void pay(AdmirePaymentActivity a, int way) {
		a.findViewById(R.id.button_submit).performClick();
		a.paymentMethodPopup.getContentView().findViewById(way).performClick();
	}

	@Test
	public void tipByBalanceReturnsToTheChatAsTipCard() {
		ChatActivity c = chat(STUDENT);
		AdmirePaymentActivity a = tip(c);
		assertEquals("赵老师", text(a, R.id.pay_textview_name));
		User from = server.users.byPhone(STUDENT), to = server.users.byPhone(TEACHER);
		double fromBefore = from.balance, toBefore = to.balance;
		// The 10 preset sets the amount, so both balances move by exactly 10.
		a.findViewById(R.id.button_of10).performClick();
		EditText note = a.findViewById(R.id.edittext_note);
		note.setText("谢谢老师");
		note.setSelection(4);
		// Inserting the symbol at the end, and then at the start, leaves the note unchanged, so
		// the field drops that character wherever it is typed.
		note.getText().insert(4, "☀");
		assertEquals("谢谢老师", note.getText().toString());
		note.setSelection(0);
		note.getText().insert(0, "☀");
		assertEquals("谢谢老师", note.getText().toString());
		pay(a, R.id.bt_pay_by_account);
		TestSupport.waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		// The reward extra is the amount as a double's string, 10.0, not 10.
		assertEquals("10.0", result.getStringExtra("reward"));
		assertEquals(fromBefore - 10, from.balance, 0.001);
		assertEquals(toBefore + 10, to.balance, 0.001);

		// Handing the result back makes the chat send the tip card to 61, carrying the note and
		// the same transfer id.
		shadowOf(c).receiveResult(a.getIntent(), Activity.RESULT_OK, result);
		List<EMMessage> sent = EMChatManager.getInstance().getConversation("61").getAllMessages();
		EMMessage card = sent.get(sent.size() - 1);
		assertEquals("1", card.getStringAttribute("chat_admire_payment_flag", ""));
		assertEquals("谢谢老师", card.getStringAttribute("notes", ""));
		String transferId = result.getStringExtra("transferId");
		assertEquals(transferId, card.getStringAttribute("transferId", ""));

		// the teacher reads the tip received
		TestSupport.login(TEACHER, TestSupport.PASSWORD);
		Activity d = Robolectric.buildActivity(TakeTransferMoneyDetailActivity.class,
				new Intent().putExtra("transferId", transferId)).setup().get();
		// The teacher reads the transfer by its id; the amount only appears after the detail
		// request returns.
		TestSupport.waitFor(() -> "10.0元".equals(text(d, R.id.tv_amount)));
		assertEquals("谢谢老师", text(d, R.id.tv_notes));
		assertFalse(text(d, R.id.tv_reach_time).isEmpty());
	}

	@Test
	public void tipByAlipayOrWeChatStaysUnpaid() {
		ChatActivity c = chat(STUDENT);
		AdmirePaymentActivity a = tip(c);
		User from = server.users.byPhone(STUDENT);
		double before = from.balance;
		// Counts earlier save requests so that the wait below sees exactly one new one from this
		// payment.
		int saved = server.received("transfer/save.do").size();
		pay(a, R.id.bt_pay_by_alipay);
		TestSupport.waitFor(() -> server.received("transfer/save.do").size() == saved + 1);
		// After 800 ms the screen is still open and the balance unchanged: choosing Alipay records
		// a transfer but does not move money.
		idle(800);
		assertFalse(a.isFinishing());
		assertEquals(before, from.balance, 0.001);

		pay(a, R.id.bt_pay_by_wechat);
		// Without WeChat installed, the payment stops at a toast.
		assertEquals("未安装微信", WalletTest.toast());
		WalletTest.installWeChat(a);
		pay(a, R.id.bt_pay_by_wechat);
		// Before handing off to WeChat, the screen stores trans_by_wechat and the friend id, which
		// the WeChat result screen reads later.
		TestSupport.waitFor(() -> ConfigPrefs.getBoolean2(AndroidUtils.getAppContext(), "trans_by_wechat"));
		assertEquals("61", ConfigPrefs.getString2(AndroidUtils.getAppContext(), "friendId"));
		idle(300);
		assertFalse(a.isFinishing());
		assertEquals(before, from.balance, 0.001);

		// WeChat reports the payment cancelled: its result screen just closes
		shadowOf(a).clearNextStartedActivities();
		// A result with errCode -2 makes the entry screen finish without starting anything.
		WXPayEntryActivity w = wechatResult(-2);
		assertTrue(w.isFinishing());
		assertNull(shadowOf(w).getNextStartedActivity());
	}

	@Test
	public void tooLittleBalanceOffersRecharge() {
		ChatActivity c = chat(POOR);
		AdmirePaymentActivity a = tip(c);
		pay(a, R.id.bt_pay_by_account);
		TestSupport.waitFor(() -> a.payOptionPopup != null && a.payOptionPopup.isShowing());
		assertFalse(a.isFinishing());
		a.payOptionPopup.getContentView().findViewById(R.id.recharge_button).performClick();
		assertEquals(StudentRechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	static WXPayEntryActivity wechatResult(int errCode) {
		// The entry screen is built only from a command type and an error code, so its routing
		// depends on these extras and the stored flags alone.
		Intent i = new Intent().putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", errCode);
		return Robolectric.buildActivity(WXPayEntryActivity.class, i).setup().get();
	}

	static void flags(boolean recharge, boolean transfer) {
		ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "recharge_by_wechat", recharge);
		// invitation_task_by_wechat is always reset to false, so only the recharge and transfer
		// flags vary between cases.
		ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "invitation_task_by_wechat", false);
		ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "trans_by_wechat", transfer);
	}

	@Test
	public void wechatPayResultIsRoutedByTheFlagsSetBeforePaying() {
		// With only the recharge flag set, success opens the wallet and the flag is cleared.
		flags(true, false);
		WXPayEntryActivity w = wechatResult(0);
		assertEquals(WalletActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
		assertFalse(ConfigPrefs.getBoolean2(AndroidUtils.getAppContext(), "recharge_by_wechat"));

		flags(false, true);
		// The transfer route copies the stored transfer id and reward into the chat intent, along
		// with the tip flag.
		ConfigPrefs.putString2(AndroidUtils.getAppContext(), "transferId", "7");
		ConfigPrefs.putString2(AndroidUtils.getAppContext(), "reward", "5.0");
		w = wechatResult(0);
		Intent chat = shadowOf(w).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertTrue(chat.getBooleanExtra("chat_admire_paymentk", false));
		assertEquals("7", chat.getStringExtra("transferId"));
		assertEquals("5.0", chat.getStringExtra("reward"));

		// With no flag set, success falls through to the release-success screen and the entry
		// screen finishes.
		flags(false, false);
		w = wechatResult(0);
		assertEquals(StudentReleaseSuccessActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
		assertTrue(w.isFinishing());

		// errCode -4 also finishes the entry screen with nothing started.
		w = wechatResult(-4);
		assertTrue(w.isFinishing());
		assertNull(shadowOf(w).getNextStartedActivity());
	}
}
