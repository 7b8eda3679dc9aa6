/*
 * Caches chat partners' profiles in a HashMap in front of a database table, both keyed by user id.
 * On a map miss, getUserInfo loads the newest row and keeps it in the map. put replaces the row
 * and the map entry together so the two agree. Users with no row are not cached, so each lookup
 * for them queries the table again.
 */
package com.brariro.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brariro.bean.MessageUserInfoBean;
import com.brariro.db.MessageUserInfoDbHelper;
import com.brariro.utils.AndroidUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天对象的用户信息缓存(MessageUserInfoBean的json),内存在前,数据库messageUserInfo.db在后
 */
public class UserInfoCache {

	private static UserInfoCache instance;
	private final MessageUserInfoDbHelper dbHelper = new MessageUserInfoDbHelper(AndroidUtils.getAppContext());
	private final Map<String, MessageUserInfoBean> users = new HashMap<String, MessageUserInfoBean>();

	public static synchronized UserInfoCache getInstance() {
		if (instance == null) {
			instance = new UserInfoCache();
		}
		return instance;
	}

	/**
	 * 取用户信息,没有时返回null
	 */
	public synchronized MessageUserInfoBean getUserInfo(String userId) {
		MessageUserInfoBean bean = users.get(userId);
		if (bean == null) {
			Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
					"select userinfo from messageUser where userId=? order by _id desc limit 1", new String[] { userId });
			if (cursor.moveToFirst()) {
				bean = new Gson().fromJson(cursor.getString(0), MessageUserInfoBean.class);
				users.put(userId, bean);
			}
			cursor.close();
		}
		return bean;
	}

	/**
	 * 保存(或替换)用户信息json
	 */
	public synchronized void put(String userId, String json) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Deleting before inserting leaves a single row per user.
		db.execSQL("delete from messageUser where userId=?", new Object[] { userId });
		db.execSQL("insert into messageUser(userId,userinfo) values(?,?)", new Object[] { userId, json });
		// Parsed from the same JSON just written, so the map matches the table.
		users.put(userId, new Gson().fromJson(json, MessageUserInfoBean.class));
	}
}
