/*
 * Stores system messages as raw JSON rows in a table keyed by user id, through one shared database
 * helper. Every method is synchronized on the single instance, so calls from different threads run
 * one at a time. Reads return the newest insert first, ordered by descending _id. The unread count
 * parses every row with Gson and sums getUnReadMsg.
 */
package com.brariro.database;

import android.database.Cursor;

import com.brariro.bean.SystemMessageInfoBean;
import com.brariro.db.SystemMessageDbHelper;
import com.brariro.utils.AndroidUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息(SystemMessageInfoBean的json),按当前用户id存于systemMessageInfo.db
 */
public class SystemMessageStore {

	private static SystemMessageStore instance;
	private final SystemMessageDbHelper dbHelper = new SystemMessageDbHelper(AndroidUtils.getAppContext());

	public static synchronized SystemMessageStore getInstance() {
		if (instance == null) {
			instance = new SystemMessageStore();
		}
		return instance;
	}

	public synchronized void save(String userId, String json) {
		dbHelper.getWritableDatabase().execSQL("insert into system(userId,messageinfo) values(?,?)",
				new Object[] { userId, json });
	}

	/**
	 * 该用户的全部系统消息,最新的在前
	 */
	public synchronized List<String> getMessages(String userId) {
		List<String> messages = new ArrayList<String>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select messageinfo from system where userId=? order by _id desc", new String[] { userId });
		while (cursor.moveToNext()) {
			messages.add(cursor.getString(0));
		}
		cursor.close();
		return messages;
	}

	/**
	 * 最新一条系统消息,没有时返回null
	 */
	public synchronized String getLastMessage(String userId) {
		List<String> messages = getMessages(userId);
		// Takes element 0 of the full newest-first list; an empty list gives null.
		return messages.isEmpty() ? null : messages.get(0);
	}

	public synchronized int getUnreadCount(String userId) {
		int count = 0;
		Gson gson = new Gson();
		for (String json : getMessages(userId)) {
			// Adds the per-message unread counts, so rows holding 2, 0 and 3 give 5.
			count += gson.fromJson(json, SystemMessageInfoBean.class).getUnReadMsg();
		}
		return count;
	}

	/**
	 * 用新json替换内容完全相同的已存消息
	 */
	public synchronized void replaceMessage(String oldJson, String newJson) {
		// The match is on the whole JSON string, so any difference in spacing or field order
		// leaves the row as it was, while identical duplicates are all updated.
		dbHelper.getWritableDatabase().execSQL("update system set messageinfo=? where messageinfo=?",
				new Object[] { newJson, oldJson });
	}

	public synchronized void deleteMessages(String userId) {
		dbHelper.getWritableDatabase().execSQL("delete from system where userId=?", new Object[] { userId });
	}
}
