package com.brariro.activity.teacher;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.MainActivity;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Teacher-side test helpers; seeded accounts in stubs/server/seed.json (ids 131–136, tasks 1301–1309). */
public final class TeacherFixture {
	/** Certified teacher 131, uncertified 132, certified without a head picture 133; poster (student) 136. */
	public static final String TEACHER = "13813000131", UNCERTIFIED = "13813000132", NO_PICTURE = "13813000133",
			POSTER = "13913000136";

	/** The content of the popup shown last. */
	public static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Clicks the view with this id in the popup shown last. */
	public static void tapInPopup(int id) {
		popup().findViewById(id).performClick();
	}

	/** The next started activity of this class (earlier starts of others are skipped); waits for it. */
	public static Intent started(Class<? extends Activity> screen) {
		return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()));
	}

	/** The next started activity whose intent passes the test (earlier ones are skipped); waits for it. */
	public static Intent started(Predicate<Intent> test) {
		Intent[] found = new Intent[1];
		TestSupport.waitFor(() -> {
			for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				found[0] = test.test(i) ? i : null;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Opens the next started activity of this class as the app would. */
	public static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen, started(screen)).setup().get();
	}

	/** Logs in and opens the main window's "mine" tab. */
	public static Activity mine(String phone) {
		TestSupport.login(phone, TestSupport.PASSWORD);
		Activity main = open(MainActivity.class);
		main.findViewById(R.id.menu_mine).performClick();
		return main;
	}

	/** Logs in, opens the main window's "mine" tab and taps its row. */
	public static void tapInMine(String phone, int row) {
		Activity main = mine(phone);
		TestSupport.waitFor(() -> main.findViewById(row) != null && main.findViewById(row).isShown());
		main.findViewById(row).performClick();
	}

	/** Whether a text view under the view shows the text. */
	public static boolean shows(View v, String text) {
		if (v instanceof TextView) {
			return text.equals(((TextView) v).getText().toString());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Posts and pays (balance) an open task as the poster's app does; returns its id. */
	public static int postTask(String notes) {
		JsonObject login = call("login/validate.do", "phoneOrNaicha", POSTER, "password", "e10adc3949ba59abbe56e057f20f883e");
		String token = login.get("token").getAsString(), user = login.getAsJsonObject("user").get("id").getAsString();
		JsonObject task = call("task/save.do", "taskType", "1", "reward", "60", "servicesTime", "2099-08-01 10:00", "timeLength", "60",
				"notes", notes, "userIdStr", user, "token", token, "jinwei", "", "weikeNameAndLevel", "旅行英语", "weikeLink", "");
		String id = task.getAsJsonObject("rtnTask").get("id").getAsString();
		call("payment/payWithBalance.do", "userIdStr", user, "taskIdStr", id, "amount", "60", "token", token);
		return Integer.parseInt(id);
	}

	private static JsonObject call(String path, String... keyValues) {
		List<RequestParam> params = new ArrayList<RequestParam>();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.add(new RequestParam(keyValues[i], keyValues[i + 1]));
		}
		String[] reply = new String[1];
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/" + path, params, new OkHttpClientUtils.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				reply[0] = "{}";
			}

			@Override
			public void onResponse(String response) {
				reply[0] = response;
			}
		});
		TestSupport.waitFor(() -> reply[0] != null);
		JsonObject o = new Gson().fromJson(reply[0], JsonObject.class);
		assertNotNull(path, o.get("code"));
		return o;
	}

	private TeacherFixture() {
	}
}
