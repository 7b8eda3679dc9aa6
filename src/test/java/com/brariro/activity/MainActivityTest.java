/*
 * Runs the app from the splash into the main window against the server and checks its tabs, home
 * lists, filters, paging, row and banner taps, voice intros, app update and login tips. start()
 * destroys any earlier window, drains already-started intents and runs the splash with the given
 * extras. It then builds MainActivity from the intent the splash started and waits for the partner
 * list. The asserts show currentTab 0, 4 and 5 as home sub-tabs, 1 as the selected tab, 2 as
 * messages and 3 as mine. list, item, last and popup read the shown list, its data rows, the
 * server's latest request for a path, and the latest popup. Tests that change the server's failing
 * or seed state restore it in finally.
 */
package com.brariro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.student.StudentHomeActivity;
import com.brariro.activity.teacher.TeacherHomeActivity;
import com.brariro.bean.CommunityArticleInfoBean;
import com.brariro.bean.UserInfoBean;
import com.brariro.popup.ProgressPopup;
import com.brariro.server.Params;
import com.brariro.server.StandInServer;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.StorageUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main window: its tabs and home lists from the stand-in server, filters, paging, rows, voice, update, login tip. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Shared by all tests: they read what it received per path and set failing paths or seed
	 * values.
	 */
	static StandInServer server;
	/**
	 * The window start() opened; start() and closeApp() destroy it, so at most one is live.
	 */
	static ActivityController<MainActivity> running;

	@BeforeClass
	public static void startServer() {
		server = StandInServer.ensureStarted();
	}

	/** Closes the main window a test left open (the app keeps its current activity in a static field). */
	@After
	public void closeApp() {
		if (running != null) {
			// pause, stop, then destroy, the order the lifecycle requires.
			running.pause().stop().destroy();
			running = null;
		}
	}

	@Test
	public void homeSubTabsChangeByTapAndBySwipe() {
		MainActivity main = start(new Intent());
		assertEquals(0, main.currentTab);
		main.findViewById(R.id.button2).performClick();
		// button2 shows the teacher list, whose single header is followed by a row of userType
		// "0".
		assertEquals(4, main.currentTab);
		ListView teachers = list(main, 2);
		assertTrue(teachers.getHeaderViewsCount() == 1 && item(teachers, 0).userType.equals("0"));

		// Swiping from 0.8 to 0.2 of the width moves to the next sub-tab; the reverse moves back.
		swipe(main, 0.8f, 0.2f);
		assertEquals(5, main.currentTab);
		assertTrue(list(main, 2).getAdapter().getCount() > 1);
		swipe(main, 0.2f, 0.8f);
		assertEquals(4, main.currentTab);
		swipe(main, 0.2f, 0.8f);
		assertEquals(0, main.currentTab);
		main.findViewById(R.id.button1).performClick();
		main.findViewById(R.id.menu_chat).performClick();
		assertEquals("the home menu returns to the last home tab", 5, main.currentTab);

		// The fragment count before recreate() must equal the count after the window is rebuilt.
		int fragments = main.getSupportFragmentManager().getFragments().size();
		running.recreate();
		assertEquals("turned, the window adds no fragment over the restored ones", fragments,
				running.get().getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void guestTappingATabThatNeedsLoginGetsTheLoginTip() {
		MainActivity main = start(new Intent());
		// For each of the three tabs, a guest stays on tab 0 and gets the tip popup; cancel closes
		// it before the next tap.
		for (int menu : new int[] { R.id.menu_selected, R.id.menu_find, R.id.menu_mine }) {
			main.findViewById(menu).performClick();
			assertEquals(0, main.currentTab);
			assertTrue(popup().isShowing());
			popup().getContentView().findViewById(R.id.bt_cancel).performClick();
		}
		main.findViewById(R.id.menu_mine).performClick();
		// The popup's yes button starts LoginActivity.
		popup().getContentView().findViewById(R.id.bt_select_yes).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void splashReportsTheUserAndMessageFlagOpensTheMessagesTab() {
		TestSupport.login(TestSupport.STUDENT_PHONE, TestSupport.PASSWORD);
		// Not waiting for the partner list, since message_flag opens the messages tab.
		MainActivity main = start(new Intent().putExtra("message_flag", true), false);
		// The splash sends user 11 to tongji/save.do.
		assertEquals("11", last("tongji/save.do").get("userIdStr"));
		assertEquals("the splash passed message_flag on", 2, main.currentTab);
		assertEquals("消息", ((TextView) main.findViewById(R.id.title_head)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.button_contacts).getVisibility());
	}

	@Test
	public void offlineNoticeLeadsToLoginAgain() {
		TestSupport.login(TestSupport.STUDENT_PHONE, TestSupport.PASSWORD);
		// offline_inform_flag shows a relogin popup; its button logs out, starts LoginActivity and
		// finishes the window.
		MainActivity main = start(new Intent().putExtra("offline_inform_flag", true), false);
		popup().getContentView().findViewById(R.id.bt_relogin).performClick();
		assertFalse(PresenterFactory.isLogin());
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void partnerAndTeacherFiltersAreKeptAndReloadTheList() {
		MainActivity main = start(new Intent());
		// On the partner list, refresh opens the filter popup. Female is stored as flag 11 and
		// reloads the list with sex "0".
		main.findViewById(R.id.refresh).performClick();
		popup().getContentView().findViewById(R.id.rl_filter_female).performClick();
		assertEquals(11, ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "last_partner_filter_flag"));
		TestSupport.waitFor(() -> last("task/findParnerNearByBySex.do") != null && "0".equals(last("task/findParnerNearByBySex.do").get("sex")));
		TestSupport.waitFor(() -> allOfSex(list(main, 1), "0"));

		main.findViewById(R.id.button2).performClick();
		ListView teachers = list(main, 2);
		// Counted first, so the wait below sees exactly one new rank request.
		int byRank = server.received("task/findTAByRank.do").size();
		// Each pair is a popup choice and the flag it stores: vgp_q2 stores 6, vgp_q4 stores 8.
		// The second choice is left in force.
		for (int[] choice : new int[][] { { R.id.vgp_q2, 6 }, { R.id.vgp_q4, 8 } }) {
			main.findViewById(R.id.refresh).performClick();
			popup().getContentView().findViewById(choice[0]).performClick();
			assertEquals(choice[1], ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "last_teacher_filter_flag"));
		}
		TestSupport.waitFor(() -> last("task/findTABySex.do") != null && "1".equals(last("task/findTABySex.do").get("sex")));
		// The rank request is waited for by count: the top male teacher may also have rank 5.
		TestSupport.waitFor(() -> server.received("task/findTAByRank.do").size() == byRank + 1);
		// The reloaded teacher list has a rank "5" first row.
		TestSupport.waitFor(() -> teachers.getAdapter().getCount() > 1 && "5".equals(item(teachers, 0).rank));
		// The refresh icon switches to the favour tip drawable.
		assertEquals(R.drawable.home_filter_tip_favour, shadowOf(((android.widget.ImageView) main.findViewById(R.id.refresh)).getDrawable()).getCreatedFromResId());

		// A new start reads the saved filters: partners come back all sex "0", and the teacher tab
		// sends one more rank request.
		MainActivity again = start(new Intent());
		assertTrue("the saved partner filter is read on the next start", allOfSex(list(again, 1), "0"));
		again.findViewById(R.id.button2).performClick();
		TestSupport.waitFor(() -> server.received("task/findTAByRank.do").size() == byRank + 2);
	}

	@Test
	public void pullToRefreshLoadMoreAndPagingEnd() throws Exception {
		MainActivity main = start(new Intent());
		ListView partners = list(main, 1);
		// Counted so the pull is seen as exactly one new request, for page 1.
		int requests = server.received("task/findParnerNearBy.do").size();
		pullDown(partners);
		TestSupport.waitFor(() -> server.received("task/findParnerNearBy.do").size() == requests + 1);
		assertEquals("1", last("task/findParnerNearBy.do").get("pageNo"));

		// Includes header and footer rows; loading more must raise the data rows above it.
		int firstPage = partners.getAdapter().getCount();
		scrollToEnd(main, partners);
		TestSupport.waitFor(() -> partners.getAdapter().getCount() - partners.getFooterViewsCount() > firstPage);
		assertEquals("2", last("task/findParnerNearBy.do").get("pageNo"));
		scrollToEnd(main, partners);
		// Page 3 is the last: the footer then shows refresh_no_more.
		TestSupport.waitFor(() -> partners.getFooterViewsCount() == 1 && footerText(partners).equals(main.getString(R.string.refresh_no_more)));
		assertEquals("3", last("task/findParnerNearBy.do").get("pageNo"));
		int sent = server.received("task/findParnerNearBy.do").size();
		scrollToEnd(main, partners);
		// After the end, 500 ms of further scrolling must send nothing.
		idle(500);
		assertEquals("no load-more after the end", sent, server.received("task/findParnerNearBy.do").size());
	}

	@Test
	public void listsFallBackToTheirCacheWhenTheServerFails() throws Exception {
		MainActivity main = start(new Intent());
		ListView partners = list(main, 1);
		// The fallback sets a new adapter, so waiting for the adapter to change detects it.
		Object shown = partners.getAdapter();
		String first = item(partners, 0).name;
		// Removed in finally, so later tests get answers even if this one fails.
		server.failing.add("task/findParnerNearBy.do");
		try {
			pullDown(partners);
			TestSupport.waitFor(() -> partners.getAdapter() != shown);
			assertEquals("the cached partners stand in", first, item(partners, 0).name);
		} finally {
			server.failing.remove("task/findParnerNearBy.do");
		}
	}

	@Test
	public void rowsAndBannerOpenTheirScreens() {
		MainActivity main = start(new Intent());
		ListView partners = list(main, 1);
		UserInfoBean partner = item(partners, 0);
		// A partner row starts that student's home with the partner's id as userIdStr.
		partners.performItemClick(partners.getChildAt(0), 0, 0);
		Intent partnerHome = nextStarted();
		assertEquals(StudentHomeActivity.class.getName(), partnerHome.getComponent().getClassName());
		assertEquals(partner.id + "", partnerHome.getStringExtra("userIdStr"));

		main.findViewById(R.id.button2).performClick();
		ListView teachers = list(main, 2);
		// The teacher list has one header, so child 1 at position 1 is data row 0.
		teachers.performItemClick(teachers.getChildAt(1), 1, 0);
		Intent teacherHome = nextStarted();
		assertEquals(TeacherHomeActivity.class.getName(), teacherHome.getComponent().getClassName());
		assertEquals(item(teachers, 0).name, ((UserInfoBean) teacherHome.getSerializableExtra("user_bundle")).name);
		ViewPager banners = (ViewPager) main.findViewById(R.id.home_pager);
		TestSupport.waitFor(() -> banners.getAdapter() != null);
		// Rounds the current page down to even. For example, page 5 becomes 4, whose view opens
		// banner1's topic, while page 5's view opens teacher 1's home.
		int page = banners.getCurrentItem() - banners.getCurrentItem() % 2;
		((View) banners.getAdapter().instantiateItem(banners, page)).performClick();
		Intent topic = nextStarted();
		assertEquals(PromotionTopicDetailActivity.class.getName(), topic.getComponent().getClassName());
		assertTrue(topic.getStringExtra("promotion_topic_detail_url").endsWith("/app/resource/banner1.htm"));
		((View) banners.getAdapter().instantiateItem(banners, page + 1)).performClick();
		Intent shownTeacher = nextStarted();
		assertEquals(TeacherHomeActivity.class.getName(), shownTeacher.getComponent().getClassName());
		assertEquals("1", shownTeacher.getStringExtra("userIdStr"));

		main.findViewById(R.id.button1).performClick();
		// button1 shows the lecture list, whose data row 0 sits below a header.
		ListView lectures = list(main, 2);
		lectures.performItemClick(lectures.getChildAt(1), 1, 0);
		Intent lecture = nextStarted();
		assertEquals(MicrolectureDetailActivity.class.getName(), lecture.getComponent().getClassName());
		assertNotNull(lecture.getSerializableExtra("microlecture_detail_bundle"));
	}

	@Test
	public void voiceIntroPlaysFromAPartnerRow() {
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Collects each media player created, and gives the voice file's path a 1000 ms length so
		// it can be played.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		File voice = new File(StorageUtils.getStoragePath() + "voice/student12.amr");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		MainActivity main = start(new Intent());
		ListView partners = list(main, 1);
		int row = -1;
		for (int i = 0; i < partners.getAdapter().getCount(); i++) {
			// Keeps the last row whose voice is student12.amr; row stays -1 if none matches.
			row = "student12.amr".equals(item(partners, i).voice) ? i : row;
		}
		// Subtracting the first visible position turns the adapter index into a child index.
		partners.getChildAt(row - partners.getFirstVisiblePosition()).findViewById(R.id.voice_view).performClick();
		// Passes once the file has been downloaded and the first player has started.
		TestSupport.waitFor(() -> voice.isFile() && !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
	}

	@Test
	public void newVersionIsDownloadedWithProgressAndOpenedForInstall() {
		// A server version above the app's brings up the update dialog; it is reset to 1.0 in
		// finally.
		server.seed.addProperty("version", "9.9");
		try {
			MainActivity main = start(new Intent());
			TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Lets the progress popup appear before popup() reads it.
			idle(50);
			PopupWindow progress = popup();
			assertTrue(progress instanceof ProgressPopup);
			TestSupport.waitFor(() -> !progress.isShowing());
			// At the end the progress shows 100% and apkSize out of apkSize.
			int size = server.seed.get("apkSize").getAsInt();
			assertEquals("100%", ((TextView) progress.getContentView().findViewById(R.id.text_title)).getText().toString());
			assertEquals(size + "/" + size, ((TextView) progress.getContentView().findViewById(R.id.text_subtitle)).getText().toString());
			// A package the device does not read as this app, signed with its key, is deleted, not installed.
			File downloaded = new File(StorageUtils.getStoragePath() + "files", "SampleApp.apk");
			// The toast, the deleted file and the absence of any install intent show that the
			// first download was refused.
			assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
			assertFalse(downloaded.exists());
			assertNull(latestActionForResult(main));

			// After the file is signed like the app, a second download ends in an ACTION_VIEW
			// started for a result.
			TestSupport.signLikeThisApp(main, downloaded);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			TestSupport.waitFor(() -> Intent.ACTION_VIEW.equals(latestActionForResult(main)));
			Intent install = shadowOf(main).getNextStartedActivityForResult().intent;
			assertEquals("application/vnd.android.package-archive", install.getType());
			File apk = new File(install.getData().getPath());
			// The file to install has exactly apkSize bytes.
			assertEquals(size, apk.length());
		} finally {
			server.seed.addProperty("version", "1.0");
		}
	}

	@Test
	public void loggedInTabsRowsAndButtonsOpenTheirScreens() {
		TestSupport.login(TestSupport.STUDENT_PHONE, TestSupport.PASSWORD);
		MainActivity main = start(new Intent());
		ListView partners = list(main, 1);
		for (int i = 0; i < partners.getAdapter().getCount(); i++) {
			// Row 11 is the logged-in student, so its tap opens the own-profile screen instead of
			// a home.
			if (item(partners, i).id == 11) {
				partners.performItemClick(partners.getChildAt(i), i, 0);
			}
		}
		assertEquals("own row", PersonalityInfomationActivity.class.getName(), nextStarted().getComponent().getClassName());

		main.findViewById(R.id.menu_selected).performClick();
		assertEquals(1, main.currentTab);
		int[] icons = { R.drawable.tab_home_unselected, R.drawable.tab_selected_selected, R.drawable.tab_messages_selected, R.drawable.tab_mine_unselected };
		int[] menus = { R.id.menu_chat, R.id.menu_selected, R.id.menu_find, R.id.menu_mine };
		for (int i = 0; i < menus.length; i++) {
			TextView menu = (TextView) main.findViewById(menus[i]);
			// getCompoundDrawables returns left, top, right, bottom, so index 1 is the icon above
			// the text.
			assertEquals("icon above menu " + i, icons[i], shadowOf(menu.getCompoundDrawables()[1]).getCreatedFromResId());
		}
		ListView articles = list(main, 1);
		// extra_icon opens the article filter; type 2 stores flag 10 and reloads with subType "2".
		main.findViewById(R.id.extra_icon).performClick();
		popup().getContentView().findViewById(R.id.tv_article_type_2).performClick();
		assertEquals(10, ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "last_community_article_filter_flag"));
		TestSupport.waitFor(() -> last("community/findBySubType.do") != null && "2".equals(last("community/findBySubType.do").get("subType")));
		TestSupport.waitFor(() -> articles.getAdapter().getCount() > 0 && "2".equals(((CommunityArticleInfoBean) articles.getAdapter().getItem(0)).subType));
		articles.performItemClick(articles.getChildAt(0), 0, 0);
		Intent article = nextStarted();
		assertEquals(CommunityArticleDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("2", ((CommunityArticleInfoBean) article.getSerializableExtra("article_detail_bundle")).subType);

		main.findViewById(R.id.menu_find).performClick();
		assertEquals(2, main.currentTab);
		// button_contacts on the messages tab starts ContactsActivity.
		main.findViewById(R.id.button_contacts).performClick();
		assertEquals(ContactsActivity.class.getName(), nextStarted().getComponent().getClassName());

		main.findViewById(R.id.menu_mine).performClick();
		assertEquals(3, main.currentTab);
		TestSupport.waitFor(() -> "小明".equals(((TextView) main.findViewById(R.id.mine_nickname_tv)).getText().toString()));
		// Each pair is a mine-tab row id and the screen its tap must start.
		Object[][] rows = { { R.id.mine_my_profile_select_layout, PersonalityInfomationActivity.class },
				{ R.id.mine_photograph_layout, AlbumActivity.class },
				{ R.id.mine_join_task_layout, com.brariro.activity.student.StudentReleaseTaskListActivity.class },
				{ R.id.mine_wallet_layout, WalletActivity.class }, { R.id.settings, SetingActivity.class } };
		for (Object[] row : rows) {
			main.findViewById((Integer) row[0]).performClick();
			assertEquals(((Class<?>) row[1]).getName(), nextStarted().getComponent().getClassName());
		}
	}

	/** Starts the app as the launcher does (the splash with the intent's extras, then MainActivity) and waits for the partner list. */
	static MainActivity start(Intent intent) {
		return start(intent, true);
	}

	static MainActivity start(Intent intent, boolean waitForList) {
		if (running != null) {
			running.pause().stop().destroy(); // the app runs one main window at a time
		}
		// Each getNextStartedActivity call removes one intent, so this empties the queue.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// screens started before (the login's main window) are not this start's
		}
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		// Runs 1300 ms of the splash's queued main-looper work before its started intent is read.
		idle(1300);
		running = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
		MainActivity main = running.get();
		if (waitForList) {
			// A count of at least 1 is enough, since headers are counted.
			list(main, 1);
		}
		return main;
	}

	/** The visible list of the shown tab, once it holds more than min rows (headers counted). */
	static ListView list(Activity main, int min) {
		// An array holder, because the lambda can only assign through an effectively final
		// reference.
		ListView[] found = new ListView[1];
		TestSupport.waitFor(() -> {
			found[0] = visibleList(main.findViewById(R.id.frame_content));
			return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getCount() >= min;
		});
		// Runs pending main-looper work before callers read the list's children.
		idle(300);
		return found[0];
	}

	private static ListView visibleList(View v) {
		// A hidden subtree is skipped, so only the shown tab's list is found; the search is
		// depth-first and returns the first match.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = visibleList(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/** The data row at index (after the list's headers). */
	static UserInfoBean item(ListView list, int index) {
		// The ListView's adapter counts header rows, so data row 0 is at the header count.
		return (UserInfoBean) list.getAdapter().getItem(index + list.getHeaderViewsCount());
	}

	private static boolean allOfSex(ListView list, String sex) {
		// Header and footer rows are excluded; an empty list returns false, so waits continue
		// until data arrives.
		int rows = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		for (int i = 0; i < rows; i++) {
			if (!sex.equals(item(list, i).sex)) {
				return false;
			}
		}
		return rows > 0;
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static String latestActionForResult(Activity activity) {
		// Peeks without consuming, so a later getNextStartedActivityForResult still returns the
		// same intent.
		ShadowActivity.IntentForResult latest = shadowOf(activity).peekNextStartedActivityForResult();
		return latest == null ? null : latest.intent.getAction();
	}

	static Intent nextStarted() {
		// Lets posted click work run before the queue is read.
		idle(50);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static Params last(String path) {
		List<Params> all = server.received(path);
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	static void idle(int ms) {
		// Advances the main looper's clock by ms and runs every task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A horizontal swipe across the middle of the screen, from one fraction of its width to another. */
	private static void swipe(MainActivity main, float from, float to) {
		// The y position is 300 dp converted to pixels.
		int w = AndroidUtils.getScreenWidth(main), y = AndroidUtils.dipToPxRounded(300);
		touch(main.getWindow().getDecorView(), new float[][] { { w * from, y }, { w * to, y } });
	}

	/** Drags the list's refresh layout down from its top; the spinner's settling animation (not run here) then calls its listener. */
	private static void pullDown(ListView list) throws Exception {
		SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
		float x = layout.getWidth() / 2f;
		// Five points from 5 to 450 px down; the layout must then report refreshing.
		touch(layout, new float[][] { { x, 5 }, { x, 40 }, { x, 150 }, { x, 300 }, { x, 450 } });
		assertTrue(layout.isRefreshing());
		// mListener is read by reflection and called directly.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
	}

	/** Flicks the list up until its last row shows. */
	private static void scrollToEnd(MainActivity main, ListView list) {
		// Starts 5 px above the bottom and ends 5 px from the top, down the middle.
		float x = list.getWidth() / 2f, bottom = list.getHeight() - 5;
		// Three flicks, each followed by 300 ms of looper time.
		for (int i = 0; i < 3; i++) {
			touch(list, new float[][] { { x, bottom }, { x, bottom - 40 }, { x, bottom - 200 }, { x, 5 } });
			idle(300);
		}
	}

	private static void touch(View target, float[][] points) {
		// One downTime for the whole gesture, with events 16 ms apart.
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			// The first point is DOWN and the last is UP; the rest are MOVE. For example, four
			// points give DOWN, MOVE, MOVE, UP.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(down, down + i * 16L, action, points[i][0], points[i][1], 0);
			target.dispatchTouchEvent(e);
			e.recycle();
		}
		idle(50);
	}

	private static String footerText(ListView list) {
		// Takes the last child as the footer; returns "" when it or its text view is missing.
		View footer = list.getChildAt(list.getChildCount() - 1);
		TextView text = footer == null ? null : (TextView) footer.findViewById(R.id.tv_load_more);
		return text == null ? "" : text.getText().toString();
	}
}
