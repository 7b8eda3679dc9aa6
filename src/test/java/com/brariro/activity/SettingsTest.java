/*
 * Exercises the settings screen against the shared StandInServer: cache size and clearing, the
 * update check with a rejected and then an accepted download, the market app, the language switch,
 * the about page and logout. Each test builds its own SetingActivity. The update test raises the
 * server's seeded version and restores it in finally, so later tests see 1.0 again. Screens
 * started by clicks are read back through the shadow's started-activity queue by next(), which
 * also asserts the target class.
 */
package com.brariro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.server.StandInServer;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.StorageUtils;
import com.easemob.chat.EMChatManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Locale;

/** Settings: version, cache, update check and install, market, log out, language, about with the agreement. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private static StandInServer server;

	@BeforeClass
	public static void server() {
		server = StandInServer.ensureStarted();
	}

	private static String text(SetingActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Pops the next started intent off the shadow's queue, so each call consumes one; if nothing
	 * was started, i is null and getComponent throws.
	 */
	private static Intent next(android.app.Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void versionCacheAndClearCache() throws Exception {
		// Writes 1.5 MiB of zeros (3*1024*1024/2 = 1572864 bytes) into the cache dir before the
		// screen opens, so the size shows as 1.50MB.
		try (FileOutputStream out = new FileOutputStream(new File(AndroidUtils.getAppContext().getCacheDir(), "img.cache"))) {
			out.write(new byte[3 * 1024 * 1024 / 2]);
		}
		SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();
		// Before any update check this field shows the version name 1.0; after a check that finds
		// nothing newer it shows the up-to-date text awaited in the update test.
		assertEquals("1.0", text(settings, R.id.seting_content_account_text));
		assertEquals("1.50MB", text(settings, R.id.seting_content_cache_size));
		settings.findViewById(R.id.seting_layout_clear_cache).performClick();
		assertTrue(settings.clearCacheDialog.isShowing());
		// The dialog closes in a delayed main-looper task; idling one second of virtual time runs
		// that task and the size refresh.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertFalse(settings.clearCacheDialog.isShowing());
		assertEquals("0K", text(settings, R.id.seting_content_cache_size));
	}

	@Test
	public void updateCheckDownloadsAndInstalls() {
		SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();
		settings.findViewById(R.id.seting_layout_version).performClick();
		// The server also reports 1.0, so the check shows the up-to-date text without ever
		// creating the update dialog.
		TestSupport.waitFor(() -> "最新".equals(text(settings, R.id.seting_content_account_text)));
		assertNull(settings.updateDialog);

		// Raising the seeded version to 1.1 makes the next check offer an update; finally puts 1.0
		// back even if a wait times out.
		server.seed.addProperty("version", "1.1");
		File apk = new File(StorageUtils.getStoragePath() + "files", "OralHub.apk");
		try {
			// A package the device does not read as this app, signed with its key, is deleted, not installed.
			update(settings);
			// The first download is not signed like the app, so it is deleted and a toast is
			// shown, and the installer is never started.
			TestSupport.waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(apk.exists());
			assertNull(shadowOf(settings).getNextStartedActivityForResult());

			// After this, the device reads the package as this app with its key, so the second
			// download passes the check.
			TestSupport.signLikeThisApp(settings, apk);
			update(settings);
			// Peek, not get, so the entry is still queued for the read after the finally block.
			TestSupport.waitFor(() -> shadowOf(settings).peekNextStartedActivityForResult() != null);
		} finally {
			server.seed.addProperty("version", "1.0");
		}
		Intent install = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent points at the same file the download wrote.
		assertEquals(apk, new File(install.getData().getPath()));
		assertFalse(settings.downloadDialog.isShowing());
		assertTrue(apk.length() > 0);
	}

	/** Update check finds the newer version; "update now" downloads the package. */
	private static void update(SetingActivity settings) {
		// Each call runs a fresh check; the dialog only exists once the check's response arrives,
		// so it is awaited before tapping the update button.
		settings.findViewById(R.id.seting_layout_version).performClick();
		TestSupport.waitFor(() -> settings.updateDialog != null && settings.updateDialog.isShowing());
		settings.updateDialog.getContentView().findViewById(R.id.btn_go_update).performClick();
		assertTrue(settings.downloadDialog.isShowing());
	}

	@Test
	public void marketLanguageAndAbout() {
		SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();
		settings.findViewById(R.id.seting_layout_market).performClick();
		// No activity resolves the market URI yet, so the tap ends in a toast.
		assertEquals("未安装应用市场", ShadowToast.getTextOfLatestToast());
		ResolveInfo market = new ResolveInfo();
		market.activityInfo = new ActivityInfo();
		market.activityInfo.packageName = "com.example.market";
		market.activityInfo.name = "Details";
		// Registers a resolver for the exact market URI, so the second tap finds an app.
		shadowOf(settings.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.brariro")), market);
		settings.findViewById(R.id.seting_layout_market).performClick();
		// This intent is started through the application rather than the activity, so it is read
		// from the application's shadow queue.
		Intent opened = shadowOf(settings.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=com.brariro", opened.getDataString());
		// The intent is pinned to the package of the resolved market app.
		assertEquals("com.example.market", opened.getPackage());

		settings.findViewById(R.id.seting_layout_language).performClick();
		ChoseLanguageActivity language = Robolectric.buildActivity(ChoseLanguageActivity.class, next(settings, ChoseLanguageActivity.class)).setup().get();
		language.findViewById(R.id.chinese_option).performClick();
		language.findViewById(R.id.change_language_confirm).performClick();
		assertEquals(Locale.SIMPLIFIED_CHINESE, language.getResources().getConfiguration().locale);
		// The language screen finishes after a delay; 750 ms of virtual time is enough to run it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
		assertTrue(language.isFinishing());

		settings.findViewById(R.id.seting_layout_about).performClick();
		AboutOralHubActivity about = Robolectric.buildActivity(AboutOralHubActivity.class, next(settings, AboutOralHubActivity.class)).setup().get();
		about.findViewById(R.id.button_agreement).performClick();
		next(about, UserAgreementActivity.class);
	}

	@Test
	public void logoutClearsLoginAndRestartsAtSplash() {
		// The login screen's next intent must be MainActivity; the chat service logs in
		// asynchronously, so the test waits for a current user before opening main.
		Intent toMain = next(TestSupport.login(TestSupport.STUDENT_PHONE, TestSupport.PASSWORD), MainActivity.class);
		TestSupport.waitFor(() -> EMChatManager.getInstance().getCurrentUser() != null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		main.findViewById(R.id.menu_mine).performClick();
		main.findViewById(R.id.settings).performClick();
		SetingActivity settings = Robolectric.buildActivity(SetingActivity.class, next(main, SetingActivity.class)).setup().get();
		settings.findViewById(R.id.seting_button_logout).performClick();
		// Logout's effects run after a delay, so one second of virtual time is idled before the
		// splash intent is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		Intent splash = next(settings, SplashActivity.class);
		// The splash intent must carry CLEAR_TASK so that no earlier screen stays on the back
		// stack.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
		assertNull(EMChatManager.getInstance().getCurrentUser());
		// Logout resets the stored login flag, token and user id to their default values.
		assertFalse(ConfigPrefs.getBoolean2(AndroidUtils.getAppContext(), "already_login_flag"));
		assertEquals("", ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token"));
		assertEquals(0, ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr"));
	}
}
