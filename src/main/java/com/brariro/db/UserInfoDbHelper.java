/*
 * Opens userInfo.db at version 3 with a user table. Each row, keyed by an autoincrement _id, pairs
 * a userId with user info text of up to a declared 1200 characters.
 */
package com.brariro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brariro.utils.LogUtils;

/**
 * 用户信息数据库
 *
 */
public class UserInfoDbHelper extends SQLiteOpenHelper {

	public UserInfoDbHelper(Context context) {
		super(context, "userInfo.db", null, 3);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table "
				+ "user(_id integer primary key autoincrement,userId integer,userinfo varchar(1200))";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtils.log("用户数据库升级---");
		// Upgrading keeps the table schema but deletes every cached user row, so all user info
		// must be fetched again.
		String sql = "delete from user";
		db.execSQL(sql);
	}

}
