package com.brariro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.EditText;

import com.brariro.activity.LoginActivity;
import com.brariro.server.StandInServer;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ImageOptionsUtils;

import com.easemob.chat.EMChatManager;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared test helpers: log in through the real LoginActivity, wait for replies posted to the main looper. */
public final class TestSupport {
	/** Seeded accounts (stubs/server/seed.json); both passwords are PASSWORD. */
	public static final String STUDENT_PHONE = "13900000011", TEACHER_PHONE = "13800000001", PASSWORD = "123456";

	/** Types the phone and password into LoginActivity, taps login and waits until the token is stored. */
	public static LoginActivity login(String phone, String password) {
		StandInServer.ensureStarted();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ImageOptionsUtils.init(activity); // as SplashActivity does at the app's start
		((EditText) activity.findViewById(R.id.login_phone_et)).setText(phone);
		((EditText) activity.findViewById(R.id.login_password_et)).setText(password);
		ConfigPrefs.putString2(AndroidUtils.getAppContext(), "token", ""); // an earlier login's token must not end the wait
		activity.findViewById(R.id.login_login_btn).performClick();
		waitFor(() -> !ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token").isEmpty());
		return activity;
	}

	/** Delivers an SMS (an SMS_RECEIVED broadcast with one GSM deliver PDU, UCS-2 text) to the app, as the phone receives it. */
	public static void receiveSms(String from, String text) {
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		String digits = from.length() % 2 == 0 ? from : from + "F";
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0); // no SMSC
		pdu.write(0x04); // SMS-DELIVER
		pdu.write(from.length());
		pdu.write(0x81);
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
		}
		pdu.write(0); // protocol
		pdu.write(0x08); // UCS-2
		pdu.write(new byte[] { 0x52, 0x10, 0x10, 0x21, 0x00, 0x00, 0x00 }, 0, 7); // time stamp
		pdu.write(body.length);
		pdu.write(body, 0, body.length);
		Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		sms.putExtra("pdus", new Object[] { pdu.toByteArray() });
		sms.putExtra("format", "3gpp");
		AndroidUtils.getAppContext().sendBroadcast(sms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper (its clock moving on with real time, so delayed messages come due) until the condition holds; fails after 5 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("condition not met within 5 s", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Waits for the chat service to log in the user who just logged in; it does so on its own thread, and an earlier user may still hold it. */
	public static void waitForChatLogin() {
		String userId = String.valueOf(ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr"));
		waitFor(() -> userId.equals(EMChatManager.getInstance().getCurrentUser()));
	}

	/** Signs this app and the package archive at apk with one key, so the update's signature check passes. */
	public static void signLikeThisApp(Context context, File apk) {
		PackageManager pm = context.getPackageManager();
		Signature key = new Signature(new byte[] { 1, 2, 3, 4 });
		shadowOf(pm).getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[] { key };
		PackageInfo archive = new PackageInfo();
		archive.packageName = context.getPackageName();
		archive.signatures = new Signature[] { key };
		shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
	}
}
