package com.brariro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.TestSupport;
import com.brariro.activity.student.StudentHomeActivity;
import com.brariro.activity.teacher.TeacherHomeActivity;
import com.brariro.bean.ContactsInfoBean;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.bean.UserInfoBean;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Contacts from the messages tab: pinyin order and side bar, service row, a row's home, removal; searching new friends. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	/** Seeded for this area: 白雪 (22) collects contacts; 欧阳晨 (21), 严老师 (41) and 王老师 (2) become them. */
	static final String BAIXUE = "13900000022";

	@BeforeClass
	public static void server() {
		StandInServer.ensureStarted();
	}

	@Before
	public void imageLoader() {
		ImageOptionsUtils.init(AndroidUtils.getAppContext()); // as SplashActivity does at the start
	}

	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** A home opened as a search row opens it; once its profile is in, the menu's "add friend" adds the owner. */
	static void addFromHome(boolean teacher, String userId) {
		Class<? extends android.app.Activity> home = teacher ? TeacherHomeActivity.class : StudentHomeActivity.class;
		Intent intent = new Intent(AndroidUtils.getAppContext(), home).putExtra("userIdStr", userId)
				.putExtra(teacher ? "search_click_teacher_flag" : "indirect_click_employer_flag", true);
		android.app.Activity a = Robolectric.buildActivity(home, intent).setup().get();
		TextView name = a.findViewById(teacher ? R.id.tv_title_username : R.id.tv_center_title_content);
		TestSupport.waitFor(() -> name.getText().length() > 0);
		a.findViewById(teacher ? R.id.ib_title_right : R.id.titile_iv_more_opearate).performClick();
		latestPopup().getContentView().findViewById(R.id.bt_add_good_friend).performClick();
		TestSupport.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** ContactsActivity as the messages tab's contacts button opens it. */
	static ContactsActivity openContacts() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.button_contacts).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ContactsActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
	}

	static String names(ContactsActivity c) {
		StringBuilder s = new StringBuilder();
		for (ContactsInfoBean b : c.contacts) {
			s.append(b.sortLetter).append(b.name).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void contactsSortedByPinyinWithSideBarServiceRowHomeAndRemoval() {
		TestSupport.login(BAIXUE, TestSupport.PASSWORD);
		addFromHome(true, "41");
		addFromHome(false, "21");
		addFromHome(true, "2");

		ContactsActivity c = openContacts();
		TestSupport.waitFor(() -> c.adapter != null && c.listView.getChildCount() > 3);
		assertEquals("O欧阳晨 W王老师 Y严老师", names(c));
		assertEquals("3位联系人", ((TextView) c.findViewById(R.id.contacts_count)).getText().toString());
		assertEquals("李老师", ((TextView) c.findViewById(R.id.text_name)).getText().toString());

		// the side bar: touching "Y" scrolls to 严老师's row (one header row above it)
		View bar = c.findViewById(R.id.seek_bar);
		float y = (24 + 0.5f) * bar.getHeight() / 27;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("Y", ((TextView) c.findViewById(R.id.letter_dialog)).getText().toString());
		TestSupport.waitFor(() -> c.listView.getSelectedItemPosition() == 3);

		// the service row opens a chat with user 1
		c.listView.setSelection(0);
		TestSupport.waitFor(() -> c.listView.getFirstVisiblePosition() == 0);
		c.listView.performItemClick(c.listView.getChildAt(0), 0, 0);
		Intent chat = shadowOf(c).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(1, chat.getIntExtra("chatType", 0));
		assertEquals("1", ((MessageUserInfoBean) chat.getSerializableExtra("message_user_info_bundle")).getUserId());

		// a teacher row opens the teacher's home with the profile the server gives
		while (shadowOf(c).getNextStartedActivity() != null) {
			// screens started earlier (Main after the login) are not this row's
		}
		c.listView.performItemClick(c.listView.getChildAt(3), 3, 0);
		TestSupport.waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
		Intent home = shadowOf(c).getNextStartedActivity();
		assertEquals(TeacherHomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(41, ((UserInfoBean) home.getSerializableExtra("user_bundle")).id);

		// a long press asks, then removes the contact
		c.listView.getOnItemLongClickListener().onItemLongClick(c.listView, c.listView.getChildAt(2), 2, 0);
		c.actionDialog.getContentView().findViewById(R.id.btn_confirm).performClick();
		TestSupport.waitFor(() -> c.contacts.size() == 2);
		assertEquals("O欧阳晨 Y严老师", names(c));
		assertEquals("2位联系人", ((TextView) c.findViewById(R.id.contacts_count)).getText().toString());
		ContactsActivity again = openContacts();
		TestSupport.waitFor(() -> again.adapter != null);
		assertEquals("O欧阳晨 Y严老师", names(again));

		// with the token refused, the list comes from the cache the last load wrote
		ConfigPrefs.putString2(AndroidUtils.getAppContext(), "token", "expired");
		ContactsActivity cached = openContacts();
		TestSupport.waitFor(() -> cached.adapter != null);
		assertEquals("O欧阳晨 Y严老师", names(cached));
	}

	@Test
	public void searchNewFriendsAsYouTypeAndOpenTheirHome() throws Exception {
		TestSupport.login(BAIXUE, TestSupport.PASSWORD);
		ContactsActivity c = openContacts();
		c.findViewById(R.id.right_image_add).performClick();
		Intent intent = shadowOf(c).getNextStartedActivity();
		assertEquals(SearchNewFriendActivity.class.getName(), intent.getComponent().getClassName());
		SearchNewFriendActivity s = Robolectric.buildActivity(SearchNewFriendActivity.class, intent).setup().get();
		EditText edit = s.searchEdit;

		edit.setText("没有这个人");
		TestSupport.waitFor(() -> s.emptyLayout.getVisibility() == View.VISIBLE);
		edit.setText("欧阳");
		TestSupport.waitFor(() -> s.resultList.getVisibility() == View.VISIBLE && s.resultList.getChildCount() == 1);
		assertEquals("欧阳晨", s.users.get(0).name);
		s.resultList.performItemClick(s.resultList.getChildAt(0), 0, 0);
		Intent home = shadowOf(s).getNextStartedActivity();
		assertEquals(StudentHomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("21", home.getStringExtra("userIdStr"));
		edit.setText("  ");
		assertEquals(View.VISIBLE, s.contentLayout.getVisibility());
		assertEquals(View.GONE, s.resultList.getVisibility());

		// the field cleared while a search is out: its late reply shows no list
		int sent = StandInServer.get().received("contacts/searchUser.do").size();
		edit.setText("欧阳");
		edit.setText("");
		TestSupport.waitFor(() -> StandInServer.get().received("contacts/searchUser.do").size() > sent);
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, s.contentLayout.getVisibility());
		assertEquals(View.GONE, s.resultList.getVisibility());
	}
}
