/*
 * Robolectric tests that open the article detail and comment screens on articles taken from the
 * server's seed, act on their views, and poll with TestSupport.waitFor until the text shows the
 * server's reply, since that reply arrives asynchronously. Each test picks its own article: index
 * 1 for praise, 0 for sharing and the guest prompt, and 2 for comments. Who is logged in changes
 * only through TestSupport.login, so the comments test logs in twice to write as 严老师 and then
 * reply as 欧阳晨.
 */
package com.brariro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.student.StudentHomeActivity;
import com.brariro.activity.teacher.TeacherHomeActivity;
import com.brariro.bean.CommunityArticleInfoBean;
import com.brariro.server.StandInServer;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ImageOptionsUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Article detail (page, counts, praise, share, guest prompt) and its comments (write, reply, praise, writer's home). */
@RunWith(RobolectricTestRunner.class)
public class CommunityArticleTest {
	/** Seeded for this area: student 欧阳晨 (21), teacher 严老师 (41). */
	static final String OUYANG = "13900000021", YAN_TEACHER = "13800000041";

	/**
	 * Runs once before this class's tests, so each test can read the seed through
	 * StandInServer.get().
	 */
	@BeforeClass
	public static void server() {
		StandInServer.ensureStarted();
	}

	/**
	 * Runs before every test, so each activity built in a test finds the image loader set up.
	 */
	@Before
	public void imageLoader() {
		ImageOptionsUtils.init(AndroidUtils.getAppContext()); // as SplashActivity does at the start
	}

	/** The screen opened on an article as the community list hands it on (its row's bean, from the seed's articles). */
	static Intent articleIntent(Class<?> screen, int index) {
		CommunityArticleInfoBean article = StandInServer.GSON.fromJson(
				StandInServer.get().seed.getAsJsonArray("articles").get(index), CommunityArticleInfoBean.class);
		// Both screens read the article under this one key, so the screen argument alone picks
		// which activity the intent starts.
		return new Intent(AndroidUtils.getAppContext(), screen).putExtra("article_detail_bundle", article);
	}

	/**
	 * Casts to TextView, so the id must name a TextView inside root.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		// Searching from the decor view reaches any view in the activity's window.
		return text(a.getWindow().getDecorView(), id);
	}

	@Test
	public void articleShowsPageAndCountsAndPraiseTogglesThem() {
		TestSupport.login(OUYANG, TestSupport.PASSWORD);
		CommunityArticleDetailActivity a = Robolectric.buildActivity(CommunityArticleDetailActivity.class,
				articleIntent(CommunityArticleDetailActivity.class, 1)).setup().get();
		assertEquals("http://203.0.113.10:8282/app/resource/article2.htm", shadowOf(a.webView).getLastLoadedUrl());
		// The count is polled because it is filled in only when the server answers.
		TestSupport.waitFor(() -> "0".equals(a.praiseCountText.getText().toString()));
		assertEquals("0", a.commentCountText.getText().toString());

		a.findViewById(R.id.article_praise_button).performClick();
		TestSupport.waitFor(() -> "1".equals(a.praiseCountText.getText().toString()));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isPraised);
		// a second visit reads the praise back from the server
		CommunityArticleDetailActivity again = Robolectric.buildActivity(CommunityArticleDetailActivity.class,
				articleIntent(CommunityArticleDetailActivity.class, 1)).setup().get();
		TestSupport.waitFor(() -> again.isPraised && "1".equals(again.praiseCountText.getText().toString()));

		// A second click on the first screen undoes the praise and brings the count back to 0.
		a.findViewById(R.id.article_praise_button).performClick();
		TestSupport.waitFor(() -> "0".equals(a.praiseCountText.getText().toString()));
		assertEquals("取消赞成功", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isPraised);
	}

	@Test
	public void shareMenuSendsToEachStandInAndWeiboNeedsItsApp() {
		CommunityArticleDetailActivity a = Robolectric.buildActivity(CommunityArticleDetailActivity.class,
				articleIntent(CommunityArticleDetailActivity.class, 0)).setup().get();
		// btn_3 comes last, so the toast checked at 275 is the one it raised while no Weibo
		// package is installed. Each click closes the popup, so every pass reopens it first.
		for (int button : new int[] { R.id.btn_1, R.id.btn_2, R.id.btn_4, R.id.btn_3 }) {
			a.findViewById(R.id.title_bar_right_image).performClick();
			assertTrue(a.bottomPopup.isShowing());
			a.bottomPopup.getContentView().findViewById(button).performClick();
			assertFalse(a.bottomPopup.isShowing());
		}
		assertEquals("未安装微博应用", ShadowToast.getTextOfLatestToast());

		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		shadowOf(a.getPackageManager()).installPackage(weibo);
		// The reset clears the earlier toast, so the null at 283 shows that btn_3 raised none once
		// com.sina.weibo is installed.
		ShadowToast.reset();
		a.findViewById(R.id.title_bar_right_image).performClick();
		a.bottomPopup.getContentView().findViewById(R.id.btn_3).performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void guestPraiseAndCommentShowTheLoginPrompt() {
		CommunityArticleDetailActivity a = Robolectric.buildActivity(CommunityArticleDetailActivity.class,
				articleIntent(CommunityArticleDetailActivity.class, 0)).setup().get();
		// No login happens in this test. Praising pops up sharePopup, and its close button starts
		// LoginActivity and finishes the article screen.
		a.findViewById(R.id.article_praise_button).performClick();
		TestSupport.waitFor(() -> a.sharePopup != null && a.sharePopup.isShowing());
		a.sharePopup.getContentView().findViewById(R.id.close).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());

		CommunityArticleCommentDetailActivity c = Robolectric.buildActivity(CommunityArticleCommentDetailActivity.class,
				articleIntent(CommunityArticleCommentDetailActivity.class, 0)).setup().get();
		// The comment screen shows the same popup when a comment is sent.
		c.findViewById(R.id.community_comment_entry).performClick();
		write(c, "游客的评论");
		TestSupport.waitFor(() -> c.sharePopup != null && c.sharePopup.isShowing());
	}

	/**
	 * Sets the text and presses send without waiting, so callers poll for the outcome.
	 */
	static void write(CommunityArticleCommentDetailActivity c, String content) {
		((EditText) c.findViewById(R.id.comment_input_edittext)).setText(content);
		c.findViewById(R.id.comment_send_button).performClick();
	}

	static View row(CommunityArticleCommentDetailActivity c, int position) {
		// Waits for a child view at this index, which counts laid-out rows on screen, not adapter
		// positions.
		TestSupport.waitFor(() -> c.commentListView.getChildCount() > position);
		return c.commentListView.getChildAt(position);
	}

	@Test
	public void commentsAreWrittenRepliedPraisedAndCounted() {
		TestSupport.login(YAN_TEACHER, TestSupport.PASSWORD);
		CommunityArticleCommentDetailActivity c = Robolectric.buildActivity(CommunityArticleCommentDetailActivity.class,
				articleIntent(CommunityArticleCommentDetailActivity.class, 2)).setup().get();
		TestSupport.waitFor(() -> "0".equals(c.commentCountText.getText().toString()));
		c.findViewById(R.id.community_comment_entry).performClick();
		assertEquals(View.VISIBLE, c.findViewById(R.id.community_comment_input_container).getVisibility());
		// Text of only spaces counts as empty and is refused with a toast.
		write(c, "   ");
		assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
		write(c, "讲得很清楚");
		TestSupport.waitFor(() -> "1".equals(c.commentCountText.getText().toString()));
		// After a sent comment, the count reads 1 and the input box is hidden again.
		assertEquals(View.GONE, c.findViewById(R.id.community_comment_input_container).getVisibility());

		// from the article screen's comment button; back there, its counts reload
		TestSupport.login(OUYANG, TestSupport.PASSWORD);
		ActivityController<CommunityArticleDetailActivity> article = Robolectric.buildActivity(
				CommunityArticleDetailActivity.class, articleIntent(CommunityArticleDetailActivity.class, 2)).setup();
		CommunityArticleDetailActivity a = article.get();
		TestSupport.waitFor(() -> "1".equals(a.commentCountText.getText().toString()));
		a.findViewById(R.id.article_comment_button).performClick();
		// The article screen is paused and stopped as if the comment screen covered it, so the
		// restart at 353 can check that its counts reload.
		article.pause().stop();
		// The comment screen is built from the exact intent the article's comment button started.
		CommunityArticleCommentDetailActivity z = Robolectric.buildActivity(CommunityArticleCommentDetailActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		View first = row(z, 0);
		// Clicking 严老师's comment turns the input into a reply, titled with her name.
		z.commentListView.performItemClick(first, 0, 0);
		assertEquals("回复 严老师:", text(z, R.id.article_detail_comment_input_title));
		write(z, "");
		// An empty reply gets its own toast, different from the one for an empty comment at 322.
		assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
		write(z, "同意");
		TestSupport.waitFor(() -> "2".equals(z.commentCountText.getText().toString()));
		// The reply now sits on top at row 0 and quotes the original as "name:  content", with two
		// spaces. The original comment moves to row 1.
		View reply = row(z, 0);
		assertEquals("同意", text(reply, R.id.tv_comment_content));
		assertEquals("严老师:  讲得很清楚", text(reply, R.id.tv_reply));

		row(z, 1).findViewById(R.id.ll_praise).performClick();
		// row is looked up again on every poll, since the list may rebind its row views after the
		// update.
		TestSupport.waitFor(() -> "1".equals(text(row(z, 1), R.id.tv_praise_count)));
		row(z, 1).findViewById(R.id.ll_praise).performClick();
		TestSupport.waitFor(() -> "0".equals(text(row(z, 1), R.id.tv_praise_count)));

		article.restart().start().resume();
		// The count of 2 is the comment plus the reply, read again when the article screen
		// resumes.
		TestSupport.waitFor(() -> "2".equals(a.commentCountText.getText().toString()));

		row(z, 0).findViewById(R.id.civ_avatar).performClick();
		Intent home = shadowOf(z).getNextStartedActivity();
		// The reply's writer, student 21, opens StudentHomeActivity with
		// indirect_click_employer_flag. The comment's writer, teacher 41, opens
		// TeacherHomeActivity with search_click_teacher_flag.
		assertEquals(StudentHomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("21", home.getStringExtra("userIdStr"));
		assertTrue(home.getBooleanExtra("indirect_click_employer_flag", false));
		row(z, 1).findViewById(R.id.civ_avatar).performClick();
		home = shadowOf(z).getNextStartedActivity();
		assertEquals(TeacherHomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("41", home.getStringExtra("userIdStr"));
		assertTrue(home.getBooleanExtra("search_click_teacher_flag", false));
	}
}
