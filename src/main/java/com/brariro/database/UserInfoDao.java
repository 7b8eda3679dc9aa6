/*
 * Persists the current user's full profile JSON per user id, with no copy kept in memory. Each
 * query reads and parses the newest row again. The methods are synchronized on the single
 * instance.
 */
package com.brariro.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brariro.bean.UserInfoBean;
import com.brariro.db.UserInfoDbHelper;
import com.brariro.utils.AndroidUtils;
import com.google.gson.Gson;

/**
 * 当前用户完整信息(UserInfoBean的json),存于userInfo.db
 */
public class UserInfoDao {

	private static UserInfoDao instance;
	private final UserInfoDbHelper dbHelper = new UserInfoDbHelper(AndroidUtils.getAppContext());

	public static synchronized UserInfoDao getInstance() {
		if (instance == null) {
			instance = new UserInfoDao();
		}
		return instance;
	}

	/**
	 * 保存(或替换)用户信息json
	 */
	public synchronized void saveUserInfo(String userId, String json) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Deleting before inserting leaves only the latest JSON for the user.
		db.execSQL("delete from user where userId=?", new Object[] { userId });
		db.execSQL("insert into user(userId,userinfo) values(?,?)", new Object[] { userId, json });
	}

	/**
	 * 查询用户信息,没有时返回null
	 */
	public synchronized UserInfoBean queryUserInfo(String userId) {
		UserInfoBean bean = null;
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select userinfo from user where userId=? order by _id desc limit 1", new String[] { userId });
		if (cursor.moveToFirst()) {
			// Parsed on every call, so each caller gets a new object.
			bean = new Gson().fromJson(cursor.getString(0), UserInfoBean.class);
		}
		cursor.close();
		return bean;
	}
}
