/*
 * Opens messageUserInfo.db at version 1 with one messageUser table. Each row, keyed by an
 * autoincrement _id, pairs a userId with user info text.
 */
package com.brariro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageUserInfoDbHelper extends SQLiteOpenHelper {

	public MessageUserInfoDbHelper(Context context) {
		super(context, "messageUserInfo.db", null, 1);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// varchar(150) is only a declared length, which SQLite does not enforce.
		String sql = "create table "
				+ "messageUser(_id integer primary key autoincrement,userId integer,userinfo varchar(150))";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
