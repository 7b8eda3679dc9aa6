/*
 * Tests reporting a user from the teacher home, the student home and chat menus, then the
 * promotion topic and textbook web screens. report() waits for a screen's title to load, opens its
 * menu, taps report and checks that the reason screen was started for result. The reason screen's
 * request to the server is checked through the parameters the server recorded, and an expired
 * token is shown to lead back to login. The textbook helper builds its screen with or without the
 * add flag and checks which link the WebView loaded.
 */
package com.brariro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.student.StudentHomeActivity;
import com.brariro.activity.teacher.TeacherHomeActivity;
import com.brariro.server.Params;
import com.brariro.server.StandInServer;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ImageOptionsUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Reporting a user from the chat and home menus; the promotion topic and textbook web screens. */
@RunWith(RobolectricTestRunner.class)
public class ReportAndPagesTest {
	/** Seeded for this area: student 欧阳晨 (21), 白雪 (22), teacher 严老师 (41). */
	static final String OUYANG = "13900000021", YAN_TEACHER = "13800000041";

	@BeforeClass
	public static void server() {
		StandInServer.ensureStarted();
	}

	@Before
	public void imageLoader() {
		// The image loader must be set up before screens that load pictures are built, and no
		// login runs before these tests to do it.
		ImageOptionsUtils.init(AndroidUtils.getAppContext()); // as SplashActivity does at the start
	}

	/** Opens the menu with the given button and taps its "report" item; returns the report screen's intent. */
	static ShadowActivity.IntentForResult report(Activity a, int menuButton, TextView loaded) {
		// A null title (the chat case) means no wait; otherwise the menu is only tapped once the
		// asynchronously loaded name shows.
		TestSupport.waitFor(() -> loaded == null || loaded.getText().length() > 0);
		a.findViewById(menuButton).performClick();
		// The menu is a popup, so its report button is found through the most recently shown
		// popup.
		ContactsTest.latestPopup().getContentView().findViewById(R.id.bt_report).performClick();
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ReportChoseReasonActivity.class.getName(), started.intent.getComponent().getClassName());
		return started;
	}

	@Test
	public void reportFromChatAndHomeMenusPicksAReasonAndSends() {
		ChatFixture.login(OUYANG);
		Intent teacher = new Intent(AndroidUtils.getAppContext(), TeacherHomeActivity.class)
				.putExtra("search_click_teacher_flag", true).putExtra("userIdStr", "41");
		TeacherHomeActivity t = Robolectric.buildActivity(TeacherHomeActivity.class, teacher).setup().get();
		ShadowActivity.IntentForResult fromTeacher = report(t, R.id.ib_title_right, t.findViewById(R.id.tv_title_username));
		// The home screens start the reason screen with request code 4369 and the chat screen with
		// 272; each passes the reported user's id.
		assertEquals(4369, fromTeacher.requestCode);
		assertEquals("41", fromTeacher.intent.getStringExtra("userIdStr"));

		Intent student = new Intent(AndroidUtils.getAppContext(), StudentHomeActivity.class)
				.putExtra("indirect_click_employer_flag", true).putExtra("userIdStr", "22");
		StudentHomeActivity h = Robolectric.buildActivity(StudentHomeActivity.class, student).setup().get();
		ShadowActivity.IntentForResult fromStudent = report(h, R.id.titile_iv_more_opearate, h.findViewById(R.id.tv_center_title_content));
		assertEquals(4369, fromStudent.requestCode);
		assertEquals("22", fromStudent.intent.getStringExtra("userIdStr"));

		ChatActivity chat = ChatFixture.chat(ChatFixture.peer("41", "严老师", "0"), null).get();
		ShadowActivity.IntentForResult fromChat = report(chat, R.id.titile_iv_more_opearate, null);
		assertEquals(272, fromChat.requestCode);
		assertEquals("41", fromChat.intent.getStringExtra("userIdStr"));

		ReportChoseReasonActivity r = Robolectric.buildActivity(ReportChoseReasonActivity.class, fromChat.intent).setup().get();
		r.findViewById(R.id.bottom_button).performClick();
		assertEquals("举报理由不能空,请选择一个!", ShadowToast.getTextOfLatestToast());
		android.widget.ListView reasons = r.findViewById(R.id.reason_list);
		// The five reasons arrive asynchronously, hence the wait for five rows.
		TestSupport.waitFor(() -> reasons.getChildCount() == 5);
		reasons.performItemClick(reasons.getChildAt(1), 1, 1);
		assertEquals(View.VISIBLE, reasons.getChildAt(1).findViewById(R.id.check).getVisibility());
		// Only one reason is checked at a time: selecting row 1 leaves row 0 unticked.
		assertEquals(View.INVISIBLE, reasons.getChildAt(0).findViewById(R.id.check).getVisibility());
		r.findViewById(R.id.bottom_button).performClick();
		TestSupport.waitFor(r::isFinishing);
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
		List<Params> sent = StandInServer.get().received("report/save.do");
		Params last = sent.get(sent.size() - 1);
		// The request carries the text of reason row 1, the reported user (41) and the reporter
		// logged in above (21).
		assertEquals("广告骚扰", last.get("content"));
		assertEquals("41", last.get("beReportedUserIdStr"));
		assertEquals("21", last.get("userIdStr"));

		// an expired login is sent to log in again
		ConfigPrefs.putString2(AndroidUtils.getAppContext(), "token", "expired");
		ReportChoseReasonActivity again = Robolectric.buildActivity(ReportChoseReasonActivity.class, fromTeacher.intent).setup().get();
		TestSupport.waitFor(() -> reasons.getChildCount() == 5);
		android.widget.ListView list = again.findViewById(R.id.reason_list);
		TestSupport.waitFor(() -> list.getChildCount() == 5);
		list.performItemClick(list.getChildAt(0), 0, 0);
		again.findViewById(R.id.bottom_button).performClick();
		// The refusal shows a popup; closing it starts the login screen.
		TestSupport.waitFor(() -> again.popupWindow != null && again.popupWindow.isShowing());
		again.popupWindow.getContentView().findViewById(R.id.close).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void promotionTopicFromABannerLoadsItsPage() {
		// Uses the link of the first banner in the server's seed data, as tapping that banner
		// would pass it.
		String link = StandInServer.get().seed.getAsJsonArray("banners").get(0).getAsJsonObject().get("link").getAsString();
		Intent intent = new Intent(AndroidUtils.getAppContext(), PromotionTopicDetailActivity.class)
				.putExtra("promotion_topic_detail_url", link);
		PromotionTopicDetailActivity p = Robolectric.buildActivity(PromotionTopicDetailActivity.class, intent).setup().get();
		assertEquals(link, shadowOf((android.webkit.WebView) p.findViewById(R.id.promotion_detail_webview)).getLastLoadedUrl());
		p.findViewById(R.id.iv_header_back).performClick();
		assertTrue(p.isFinishing());
	}

	/**
	 * With add set, the intent also carries the add flag and micro-lecture id "2"; the test waits
	 * for the WebView to load the link.
	 */
	static TextbookDetailActivity textbook(boolean add) {
		Intent intent = new Intent(AndroidUtils.getAppContext(), TextbookDetailActivity.class)
				.putExtra("link_url", "http://203.0.113.10:8282/app/resource/weike2.mp4");
		if (add) {
			intent.putExtra("add_microlecture_flag", true).putExtra("weikeId", "2");
		}
		TextbookDetailActivity t = Robolectric.buildActivity(TextbookDetailActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> shadowOf(t.webView).getLastLoadedUrl() != null);
		assertEquals("http://203.0.113.10:8282/app/resource/weike2.mp4", shadowOf(t.webView).getLastLoadedUrl());
		return t;
	}

	@Test
	public void textbookLoadsItsLinkAndAddsToMyMicrolecturesWhereOffered() {
		// Without the add flag the add button is hidden.
		assertEquals(View.GONE, textbook(false).findViewById(R.id.btn_add).getVisibility());

		TextbookDetailActivity guest = textbook(true);
		// Before logging in as the teacher, tapping add shows a choice popup instead of adding.
		guest.findViewById(R.id.btn_add).performClick();
		TestSupport.waitFor(() -> guest.choosePopup != null && guest.choosePopup.isShowing());

		TestSupport.login(YAN_TEACHER, TestSupport.PASSWORD);
		TextbookDetailActivity t = textbook(true);
		assertEquals("添加", ((TextView) t.findViewById(R.id.btn_add)).getText().toString());
		// Logged in as the teacher, add sends the request, finishes the screen and returns
		// RESULT_OK.
		t.findViewById(R.id.btn_add).performClick();
		TestSupport.waitFor(t::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
	}
}
