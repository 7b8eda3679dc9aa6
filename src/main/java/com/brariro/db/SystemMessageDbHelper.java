/*
 * Opens systemMessageInfo.db at version 2 with a system table. Each row, keyed by an autoincrement
 * _id, pairs a userId with message text.
 */
package com.brariro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brariro.utils.LogUtils;

/**
 * 系统消息信息数据库
 *
 */
public class SystemMessageDbHelper extends SQLiteOpenHelper {

	public SystemMessageDbHelper(Context context) {
		super(context, "systemMessageInfo.db", null, 2);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table "
				+ "system(_id integer primary key autoincrement,userId integer,messageinfo varchar(200))";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtils.log("数据库升级---");
		// Upgrading from an older version keeps the table but deletes every stored row, so system
		// messages start over.
		String sql = "delete from system";
		db.execSQL(sql);
	}

}
