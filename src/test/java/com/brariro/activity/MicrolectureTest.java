package com.brariro.activity;

import static com.brariro.activity.WalletTest.idle;
import static com.brariro.activity.WalletTest.start;
import static com.brariro.activity.WalletTest.text;
import static com.brariro.activity.WalletTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.teacher.TeacherHomeActivity;
import com.brariro.activity.teacher.TeacherSetingMyMicrolectureActivity;
import com.brariro.activity.teacher.TeacherSetingMyServicePriceActivity;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.bean.UserInfoBean;
import com.brariro.find.MicrolectureDetailFragment;
import com.brariro.find.TaskListFragment;
import com.brariro.server.StandInServer;
import com.brariro.server.User;
import com.brariro.view.RefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Microlecture detail from the microlecture tab, a teacher's own microlectures (remove, add, limit), the service price. */
@RunWith(RobolectricTestRunner.class)
public class MicrolectureTest {
	/** Seeded: teacher 61 (microlectures 1 and 2, price 80), teacher 62 (15 microlectures, the most the app allows). */
	static final String TEACHER = "13800000061", FULL = "13800000062";
	/**
	 * Shared by the tests and helpers, which read its users, seed and received requests directly.
	 */
	static StandInServer server;

	@BeforeClass
	public static void server() {
		server = StandInServer.ensureStarted();
	}

	static MainActivity main(String phone) {
		// Clears the activity starts queued by login, so later checks of a screen's next started
		// activity do not pick them up.
		shadowOf(TestSupport.login(phone, TestSupport.PASSWORD)).clearNextStartedActivities();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Mine → the row with this id (teachers only). */
	static <T extends Activity> T fromMine(String phone, int row, Class<T> type) {
		MainActivity main = main(phone);
		main.findViewById(R.id.menu_mine).performClick();
		// Waits for the row to exist, since the Mine page may not have built it when the tab is
		// clicked.
		TestSupport.waitFor(() -> main.findViewById(row) != null);
		main.findViewById(row).performClick();
		return start(main, type);
	}

	static int rows(ListView list) {
		// Counts data rows only: an adapter of 17 items with one header and one footer gives 17 -
		// 1 - 1 = 15. A list with no adapter yet counts as 0, so waits on it keep polling.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** How many microlectures (of this type, or all) the catalogue lists: every user's, once each. */
	static int catalogue(String type) {
		// Ids go into a set, so a microlecture held by several users counts once; a null type
		// counts every type, otherwise only entries whose type string equals it.
		java.util.Set<String> ids = new java.util.HashSet<String>();
		for (User u : server.users.list(null)) {
			for (com.google.gson.JsonObject w : u.weikeList) {
				if (type == null || type.equals(w.get("type").getAsString())) {
					ids.add(w.get("weikeId").getAsString());
				}
			}
		}
		return ids.size();
	}

	static boolean has(User u, String weikeId) {
		for (com.google.gson.JsonObject w : u.weikeList) {
			if (weikeId.equals(w.get("weikeId").getAsString())) {
				return true;
			}
		}
		return false;
	}

	static void swipe(Activity a, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// A down at fromX and an up at toX 100 ms later, both at y 200; 300 to 20 swipes left, 20
		// to 300 swipes right.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 200, 0));
		// Runs queued work so the fragment change the swipe causes has happened before the caller
		// checks it.
		idle(0);
	}

	static Fragment shown(MicrolectureDetailActivity a) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			// The first fragment that is not hidden is taken as the one on screen; null when every
			// fragment is hidden.
			if (!f.isHidden()) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void detailFromMicrolectureTabShowsTeachersAndSwipesToTasks() {
		MainActivity main = main(TestSupport.STUDENT_PHONE);
		main.findViewById(R.id.button1).performClick();
		TestSupport.waitFor(() -> main.findViewById(R.id.lv_microlecture_list) != null);
		ListView tab = main.findViewById(R.id.lv_microlecture_list);
		TestSupport.waitFor(() -> rows(tab) > 0);
		// The first data row sits after the headers, so the adapter is indexed and clicked at the
		// header count.
		MicrolectureInfoBean first = (MicrolectureInfoBean) tab.getAdapter().getItem(tab.getHeaderViewsCount());
		tab.performItemClick(null, tab.getHeaderViewsCount(), 0);
		MicrolectureDetailActivity d = start(main, MicrolectureDetailActivity.class);

		assertTrue(shown(d) instanceof MicrolectureDetailFragment);
		assertTrue(WalletTest.texts(d).contains(first.courseName));
		ListView teachers = d.findViewById(R.id.lv_teacher_list);
		int count = 0;
		// The expected teacher count comes from the server: each user returned for "0" who holds
		// this weikeId adds one.
		for (User t : server.users.list("0")) {
			count += has(t, first.weikeId) ? 1 : 0;
		}
		// Copied into an effectively final local because the lambda below cannot capture count,
		// which the loop reassigns.
		int expected = count;
		TestSupport.waitFor(() -> rows(teachers) == expected);

		// The request count before the swipe, so the wait below needs a new task request made
		// after the swipe, not one from earlier.
		int asked = server.received("task/findByTime.do").size();
		swipe(d, 300, 20);
		assertTrue(shown(d) instanceof TaskListFragment);
		TestSupport.waitFor(() -> server.received("task/findByTime.do").size() > asked);
		swipe(d, 20, 300);
		assertTrue(shown(d) instanceof MicrolectureDetailFragment);

		UserInfoBean teacher = (UserInfoBean) teachers.getAdapter().getItem(teachers.getHeaderViewsCount());
		teachers.performItemClick(null, teachers.getHeaderViewsCount(), 0);
		// The tapped teacher must reach TeacherHomeActivity in user_bundle, compared by id.
		Intent home = shadowOf(d).getNextStartedActivity();
		assertEquals(TeacherHomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(teacher.id, ((UserInfoBean) home.getSerializableExtra("user_bundle")).id);

		// turned, the screen keeps the fragment it restores and adds none over it
		ActivityController<MicrolectureDetailActivity> turned = Robolectric.buildActivity(MicrolectureDetailActivity.class, d.getIntent()).setup();
		// The controller is built from the detail screen's own intent, and the fragment count is
		// read from the instance that recreate produces.
		turned.recreate();
		assertEquals(1, turned.get().getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void myMicrolecturesOpenLinksAndRemoveInRemoveMode() {
		TeacherSetingMyMicrolectureActivity m = fromMine(TEACHER, R.id.mine_microlecture_layout, TeacherSetingMyMicrolectureActivity.class);
		User u = server.users.byPhone(TEACHER);
		ListView list = m.findViewById(R.id.id_microlecture_list);
		// Read from the server before the list loads; the list must show every entry.
		int n = u.weikeList.size();
		TestSupport.waitFor(() -> rows(list) == n);

		// Position 0 is matched against the server's first entry, whose link must be passed on as
		// link_url.
		list.performItemClick(null, 0, 0);
		assertEquals(u.weikeList.get(0).get("link").getAsString(),
				shadowOf(m).getNextStartedActivity().getStringExtra("link_url"));
		// the buy link arrives in its own reply, after the list: the footer is tapped until it opens that link
		View footerLink = list.getAdapter().getView(n, null, list).findViewById(R.id.teacher_seting_my_microlecture_footer_link);
		String buyLink = server.seed.getAsJsonObject("buyWeike").get("link").getAsString();
		// Each poll clicks again and takes one started intent, so a click made before the buy link
		// arrived cannot satisfy the check.
		TestSupport.waitFor(() -> {
			footerLink.performClick();
			return buyLink.equals(shadowOf(m).getNextStartedActivity().getStringExtra("link_url"));
		});

		// ui_edit switches remove mode on; its label reads 取消 while the mode is on.
		m.findViewById(R.id.ui_edit).performClick();
		assertEquals("取消", text(m, R.id.ui_edit));
		// The id is read before the delete, because afterwards the server's first entry is gone.
		String removed = u.weikeList.get(0).get("weikeId").getAsString();
		list.getAdapter().getView(0, null, list).findViewById(R.id.delete_layout).performClick();
		TestSupport.waitFor(() -> rows(list) == n - 1);
		// Both must shrink by one: the rows on screen and the server user's own weikeList.
		assertEquals(n - 1, u.weikeList.size());
		assertFalse(has(u, removed));
	}

	@Test
	public void addMicrolectureThroughTextbookDetail() {
		TeacherSetingMyMicrolectureActivity m = fromMine(TEACHER, R.id.mine_microlecture_layout, TeacherSetingMyMicrolectureActivity.class);
		User u = server.users.byPhone(TEACHER);
		ListView mine = m.findViewById(R.id.id_microlecture_list);
		int n = u.weikeList.size();
		TestSupport.waitFor(() -> rows(mine) == n);
		// The footer at position n holds the add button, which must start the add screen for a
		// result with request code 1000.
		mine.getAdapter().getView(n, null, mine).findViewById(R.id.teacher_seting_my_microlecture_footer_add).performClick();
		// Peeked rather than taken, so start below can still launch it; the intent is kept to hand
		// a result back later.
		Intent addIntent = shadowOf(m).peekNextStartedActivityForResult().intent;
		assertEquals(1000, shadowOf(m).peekNextStartedActivityForResult().requestCode);
		AddMicrolectureActivity add = start(m, AddMicrolectureActivity.class);

		ListView list = add.findViewById(R.id.microlecture_listview);
		// The first load shows a page of 10 rows.
		TestSupport.waitFor(() -> rows(list) == 10);
		RefreshLayout refresh = add.findViewById(R.id.microlecture_refreshlayout);
		// The RefreshLayout is driven by hand: a touch scroll, then a scroll where first 0 plus 11
		// visible reaches the 11 total, which loads the next page. The rows then reach 20, or
		// fewer: a catalogue of 14 shows 14.
		refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		refresh.onScroll(list, 0, 11, 11);
		TestSupport.waitFor(() -> rows(list) == Math.min(20, catalogue(null)));
		// Pull-to-refresh returns the list to its first page of 10.
		add.onRefresh();
		TestSupport.waitFor(() -> rows(list) == 10);

		// the second sort tab lists only its type
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_microlecture_cate_two).performClick();
		// Counted across all users by the type string "2", and compared below with at most one
		// page of 10.
		int typeTwo = catalogue("2");
		TestSupport.waitFor(() -> rows(list) == Math.min(10, typeTwo));
		// Starts at 1 because position 0 is the row holding the sort tabs; every listed item must
		// be of type 2.
		for (int i = 1; i <= rows(list); i++) {
			assertEquals(2, ((MicrolectureInfoBean) list.getAdapter().getItem(i)).type);
		}

		// pick one the teacher lacks → textbook detail → 添加
		int pick = 1;
		// Walks past every entry the teacher already holds, starting after the tab row.
		while (has(u, ((MicrolectureInfoBean) list.getAdapter().getItem(pick)).weikeId)) {
			pick++;
		}
		MicrolectureInfoBean chosen = (MicrolectureInfoBean) list.getAdapter().getItem(pick);
		list.performItemClick(null, pick, 0);
		// The textbook detail is started for a result with request code 100.
		assertEquals(100, shadowOf(add).peekNextStartedActivityForResult().requestCode);
		Intent detailIntent = shadowOf(add).peekNextStartedActivityForResult().intent;
		assertEquals(chosen.weikeId, detailIntent.getStringExtra("weikeId"));
		TextbookDetailActivity t = start(add, TextbookDetailActivity.class);
		t.findViewById(R.id.btn_add).performClick();
		TestSupport.waitFor(t::isFinishing);
		// After the server accepts the add, the detail screen sets RESULT_OK and finishes.
		assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());

		// Results are passed back by hand: the detail's OK makes the add screen finish with OK,
		// and that OK makes the own list reload with n + 1 rows.
		shadowOf(add).receiveResult(detailIntent, Activity.RESULT_OK, null);
		assertTrue(add.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		shadowOf(m).receiveResult(addIntent, Activity.RESULT_OK, null);
		TestSupport.waitFor(() -> rows(mine) == n + 1);

		// the same one again is refused by the server
		TextbookDetailActivity again = Robolectric.buildActivity(TextbookDetailActivity.class, detailIntent).setup().get();
		// A new detail screen for the same intent; the server refuses the duplicate, a toast
		// shows, and the screen stays open.
		again.findViewById(R.id.btn_add).performClick();
		TestSupport.waitFor(() -> "已添加过该微课".equals(toast()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void addingIsRefusedAtFifteen() {
		TeacherSetingMyMicrolectureActivity m = fromMine(FULL, R.id.mine_microlecture_layout, TeacherSetingMyMicrolectureActivity.class);
		ListView mine = m.findViewById(R.id.id_microlecture_list);
		TestSupport.waitFor(() -> rows(mine) == 15);
		// With 15 rows the footer is at position 15; the add tap shows the limit toast and starts
		// no screen.
		mine.getAdapter().getView(15, null, mine).findViewById(R.id.teacher_seting_my_microlecture_footer_add).performClick();
		assertEquals("最多添加15个,请先移除在添加", toast());
		assertNull(shadowOf(m).getNextStartedActivity());
	}

	@Test
	public void servicePriceIsPickedFromTheServersRangeAndSaved() {
		TeacherSetingMyServicePriceActivity a = fromMine(TEACHER, R.id.mine_service_price_layout, TeacherSetingMyServicePriceActivity.class);
		User u = server.users.byPhone(TEACHER);
		Spinner spinner = a.findViewById(R.id.id_price_spinner);
		String current = String.valueOf(u.myServicePrice);
		// The server's range gives 251 entries, 50 to 300 in steps of one: index 0 is 50 and index
		// 250 is 300. The wait also needs the teacher's saved price preselected.
		TestSupport.waitFor(() -> spinner.getCount() == 251 && current.equals(spinner.getSelectedItem()));
		assertEquals("50", spinner.getItemAtPosition(0));
		assertEquals("300", spinner.getItemAtPosition(250));

		// Selects the last entry, 300.
		spinner.setSelection(spinner.getCount() - 1);
		// Lets the selection settle before confirming, so the save sends the new price.
		idle(100);
		a.findViewById(R.id.id_confirm_button).performClick();
		TestSupport.waitFor(a::isFinishing);
		assertEquals("设置成功", toast());
		assertEquals(300, u.myServicePrice);
	}
}
