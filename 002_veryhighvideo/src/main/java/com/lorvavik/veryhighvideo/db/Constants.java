/*
 * Names the SQLite file, schema version, single table and its fifteen column names, and builds the
 * CREATE TABLE statement from those same constants so the schema and all queries share one
 * spelling. The nested Constant class holds the process-wide open database and manager instance
 * that DataBaseManger and GetSQliteManger fill lazily.
 */
package com.lorvavik.veryhighvideo.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库常量类
 */
public class Constants {

    /**
     * Static slots shared by the whole process. db is set by the first DataBaseManger constructor
     * and dataBase by GetSQliteManger, and both stay null until then.
     */
    public static class Constant {
        public static SQLiteDatabase db = null;
        public static DataBaseManger dataBase = null;
    }

    public static final String DATABASE_NAME = "paly.db";
    /**
     * Passed to SQLiteOpenHelper, and onCreate only runs for a database file that does not yet
     * exist.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "everypaly";

    /**
     * The autoincrement row id. Lookups never use it; they match on KEY_ID.
     */
    public static final String KEY_AOTO = "_id";
    /**
     * Text and not null, but not declared unique. insertdata keeps one row per value by checking
     * isdb before inserting.
     */
    public static final String KEY_ID = "videoid";
    public static final String KEY_NAME = "videoname";
    public static final String KEY_GOLD = "videogold";
    public static final String KEY_STATE = "videostate";
    public static final String KEY_PIC = "videopic";
    public static final String KEY_COME = "videocome";
    public static final String KEY_NUMBER = "videonumber";
    public static final String KEY_PTIME = "ptime";
    public static final String KEY_ATIME = "atime";
    public static final String KEY_COLLECT = "iscollect";
    public static final String KEY_COLLECTTIME = "collecttime";
    public static final String KEY_PLAYTIME = "playtime";
    public static final String KEY_PLAYFLAG = "playflag";
    public static final String KEY_PLAYTITLE = "playtitle";

    /**
     * "if not exists" makes re-running the statement harmless. The two columns typed Long take
     * NUMERIC affinity under SQLite's type-name rules, and the manager reads them back with
     * getLong.
     */
    public static final String CREATE_DATABASE =
            "create table if not exists "+TABLE_NAME+" ("+KEY_AOTO+" integer primary key autoincrement, "
                    +KEY_ID +" text not null, "+
                    KEY_NAME +" text, "+
                    KEY_GOLD +" text, "+
                    KEY_STATE +" text, "+
                    KEY_PIC +" text, "+
                    KEY_COME +" text, "+
                    KEY_NUMBER +" integer, "+
                    KEY_PTIME +" integer, "+
                    KEY_ATIME +" integer, "+
                    KEY_COLLECT +" text, "+
                    KEY_COLLECTTIME +" Long, "+
                    KEY_PLAYTIME +" Long, "+
                    KEY_PLAYFLAG +" text, "+
                    KEY_PLAYTITLE +" text);";

}
