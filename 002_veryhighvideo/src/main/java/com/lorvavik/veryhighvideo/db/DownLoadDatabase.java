/*
 * Opens the SQLite file named in Constants at schema version 1 and creates the everypaly table
 * when the file is first made. onUpgrade has an empty body.
 */
package com.lorvavik.veryhighvideo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownLoadDatabase extends SQLiteOpenHelper {

	public DownLoadDatabase(Context context) {
		super(context, Constants.DATABASE_NAME, null, Constants.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created, from getWritableDatabase in
		// DataBaseManger's constructor.
		db.execSQL(Constants.CREATE_DATABASE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
