/*
 * Exercises three singleton stores that keep JSON strings per user id in SQLite: the profile
 * cache, the user DAO and the system message store. Each test serializes beans with Gson under
 * user ids of its own. The first two save twice and count rows directly in the helper's table, so
 * a second save for an id must replace the first, not add a row. The third counts unread messages,
 * replaces one, and deletes per user.
 */
package com.brariro.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.brariro.bean.MessageUserInfoBean;
import com.brariro.bean.SystemMessageInfoBean;
import com.brariro.bean.UserInfoBean;
import com.brariro.db.MessageUserInfoDbHelper;
import com.brariro.db.UserInfoDbHelper;
import com.brariro.utils.AndroidUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The three SQLite-backed stores: save, read back, replace, unread count, delete. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
	private static final Gson GSON = new Gson();

	/**
	 * Counts one user id's rows with a bound parameter; the table name is concatenated in, so only
	 * fixed names are passed. The cursor is closed before returning.
	 */
	private static int rows(SQLiteOpenHelper helper, String table, String userId) {
		Cursor c = helper.getReadableDatabase().rawQuery("select count(*) from " + table + " where userId=?",
				new String[] { userId });
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void userInfoCacheKeepsOneProfilePerUser() {
		UserInfoCache cache = UserInfoCache.getInstance();
		// An id that was never saved gives null.
		assertNull(cache.getUserInfo("90001"));

		cache.put("90001", GSON.toJson(new MessageUserInfoBean("a.png", "甲", "1", "90001", "0")));
		cache.put("90001", GSON.toJson(new MessageUserInfoBean("b.png", "乙", "0", "90001", "1")));

		MessageUserInfoBean bean = cache.getUserInfo("90001");
		assertEquals("乙", bean.name);
		assertEquals("b.png", bean.headPicture);
		// Two puts for 90001 leave one row, and the second profile is the one read back.
		assertEquals(1, rows(new MessageUserInfoDbHelper(AndroidUtils.getAppContext()), "messageUser", "90001"));
	}

	@Test
	public void userInfoDaoReadsBackTheLastSavedProfile() {
		UserInfoDao dao = UserInfoDao.getInstance();
		assertNull(dao.queryUserInfo("90002"));
		UserInfoBean user = new UserInfoBean();
		user.id = 90002;
		user.name = "丙";
		user.phone = "13900000000";
		dao.saveUserInfo("90002", GSON.toJson(user));
		user.name = "丁";
		dao.saveUserInfo("90002", GSON.toJson(user));

		UserInfoBean back = dao.queryUserInfo("90002");
		assertEquals(90002, back.id);
		assertEquals("丁", back.name);
		assertEquals("13900000000", back.phone);
		// Two saves of the same id leave one row holding the second name, and the unchanged phone
		// survives the round trip.
		assertEquals(1, rows(new UserInfoDbHelper(AndroidUtils.getAppContext()), "user", "90002"));
	}

	@Test
	public void systemMessagesCountUnreadReplaceAndDeletePerUser() {
		SystemMessageStore store = SystemMessageStore.getInstance();
		String first = GSON.toJson(new SystemMessageInfoBean("甲", "11", "1", 1000L, 1, "甲报名了你的任务", "1"));
		String second = GSON.toJson(new SystemMessageInfoBean("乙", "12", "2", 2000L, 1, "乙给你评价了", "2"));
		store.save("90003", first);
		store.save("90003", second);
		store.save("90004", first);

		// Both saved messages have 1 as the fifth constructor argument, and 90003 counts 2 unread;
		// 90004's copy does not count for 90003.
		assertEquals(2, store.getUnreadCount("90003"));
		// The last message is the one saved last.
		assertEquals(second, store.getLastMessage("90003"));
		String firstRead = GSON.toJson(new SystemMessageInfoBean("甲", "11", "1", 1000L, 0, "甲报名了你的任务", "1"));
		// The old value is the exact JSON saved earlier. Its replacement has 0 in the fifth
		// argument, so the unread count falls from 2 to 1.
		store.replaceMessage(first, firstRead);
		assertEquals(1, store.getUnreadCount("90003"));
		List<String> messages = store.getMessages("90003");
		assertEquals(2, messages.size());
		assertTrue(messages.contains(firstRead));

		// Deleting 90003's messages leaves 90004's copy of the same JSON in place.
		store.deleteMessages("90003");
		assertTrue(store.getMessages("90003").isEmpty());
		assertNull(store.getLastMessage("90003"));
		assertEquals(1, store.getMessages("90004").size());
	}
}
