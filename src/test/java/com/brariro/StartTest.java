/*
 * Starts the app from its launcher entry under Robolectric and follows it to the main screen in a
 * single test. It resolves the one launcher activity, runs it, advances the main looper 1.3
 * seconds so the splash finishes, and checks the last tongji/save.do request recorded by
 * StandInServer. It then builds MainActivity from the intent the splash started, waits for its
 * list to fill, checks the service started and the visible texts, and writes the drawn window to a
 * PNG beside the resource apk.
 */
package com.brariro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brariro.activity.MainActivity;
import com.brariro.server.Params;
import com.brariro.server.StandInServer;
import com.brariro.service.NetStateService;
import com.brariro.utils.AndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The start (README: mvn -B test -Dtest=StartTest): the stand-in server, the manifest's launcher activity, the
 * splash delay, MainActivity; prints each activity started and the texts shown, and draws the screen to start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void launcherOpensMainWindowWithItsList() throws Exception {
		StandInServer server = StandInServer.ensureStarted();
		// setPackage restricts the query to this app, so exactly one launcher match is expected.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.brariro");
		List<ResolveInfo> found = AndroidUtils.getAppContext().getPackageManager().queryIntentActivities(launch, 0);
		assertEquals(1, found.size());
		String launcher = found.get(0).activityInfo.name;
		// The resolved class is set on the intent so the activity receives the same intent a
		// launcher would send.
		launch.setClassName("com.brariro", launcher);
		Activity splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();
		System.out.println("[start] activity started: " + launcher);
		// Runs everything posted within 1300 ms of the paused clock, so a splash delay shorter
		// than that has fired by the assertion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		assertTrue(splash.isFinishing());
		// Takes the most recent request; with none recorded, get(-1) throws and the test fails.
		Params report = server.received("tongji/save.do").get(server.received("tongji/save.do").size() - 1);
		assertFalse(report.get("deviceId").isEmpty());
		// The key must be absent altogether, not merely empty.
		assertFalse("a guest is reported without a user", report.values.containsKey("userIdStr"));

		// Robolectric records started activities instead of running them, so MainActivity is built
		// by hand from the recorded intent.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		System.out.println("[start] activity started: " + next.getComponent().getClassName());
		View decor = main.getWindow().getDecorView();
		// The condition holds once a visible ListView has an adapter with more than one row.
		TestSupport.waitFor(() -> {
			ListView list = find(decor, ListView.class);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 1;
		});
		// Started services are likewise only recorded; this takes the first one MainActivity
		// started.
		Intent service = shadowOf(main).getNextStartedService();
		System.out.println("[start] service started: " + service.getComponent().getClassName());
		assertEquals(NetStateService.class.getName(), service.getComponent().getClassName());
		List<String> texts = new ArrayList<String>();
		collectTexts(decor, texts);
		System.out.println("[start] texts on the screen: " + texts);
		// containsAll ignores order and extra texts, but each expected string must equal a whole
		// TextView text.
		assertTrue(texts.containsAll(List.of("伙伴", "找Ta", "微课", "首页", "精选", "消息", "我", "小明")));

		// With native graphics mode the decor view draws real pixels into the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File(buildDir(), "start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[start] screen drawn to " + png.getAbsolutePath());
	}

	/** The build directory, read off the filtered test_config.properties (its resource apk lies there). */
	private static File buildDir() throws Exception {
		Properties config = new Properties();
		try (InputStream in = ClassLoader.getSystemResourceAsStream("com/android/tools/test_config.properties")) {
			config.load(in);
		}
		// The PNG goes to the directory that holds the resource apk.
		return new File(config.getProperty("android_resource_apk")).getParentFile();
	}

	private static void collectTexts(View v, List<String> out) {
		// A view that is not VISIBLE is skipped with its whole subtree, so hidden screens add no
		// texts.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectTexts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** The first visible view of that type, depth first. */
	static <T extends View> T find(View v, Class<T> type) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// A matching container is returned before its children are searched.
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
