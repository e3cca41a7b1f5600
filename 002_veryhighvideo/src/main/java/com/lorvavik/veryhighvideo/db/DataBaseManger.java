/*
 * Reads and writes the single everypaly table through one SQLiteDatabase kept in the static
 * Constants.Constant.db, which the constructor opens once. A row is keyed by videoid and can be
 * collected (iscollect "1"), in play history (playflag "1"), or both. upCollect and upplayflag
 * delete the row instead of updating it when the flags passed in show it is no longer collected
 * (and, for upCollect, no longer played). The cursor-returning queries leave closing the cursor to
 * the caller, while the DBInfo-returning ones close it themselves.
 */
package com.lorvavik.veryhighvideo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class DataBaseManger {

    public DataBaseManger(Context context) {
        // Only the first construction opens the database, and its context decides the file. Later
        // instances reuse the same static handle and ignore their own context.
        if (Constants.Constant.db == null) {
            DownLoadDatabase dbhelper = new DownLoadDatabase(context);
            // getWritableDatabase creates the file and runs DownLoadDatabase.onCreate on first
            // use, so the table exists before any method below runs.
            Constants.Constant.db = dbhelper.getWritableDatabase();
        }
    }

    /**
     * 插入数据库操作
     * @param dbinfo
     * @return
     */

    public long insertdata(DBInfo dbinfo, boolean ispalyadd) {
        // A videoid already present returns 0 and changes nothing, not even the existing row's
        // fields. Because autoincrement ids start at 1, 0 cannot be a real row id.
        if (isdb(dbinfo.getVideoid())) {
            return 0;

        } else {
            // Trims history before inserting. The list comes back ordered by playtime descending,
            // so indices 100 and up are the oldest entries. For example, with 103 history rows,
            // indices 100, 101 and 102 are checked, and each one not collected is deleted.
            if (ispalyadd) {
                ArrayList<DBInfo> dbinfo_list = queryDBInfoList(false);
                // The trim only runs once more than 100 rows are in history, and it runs before
                // the new row is added, so history can hold 101 rows after this insert.
                if (dbinfo_list.size() > 100) {
                    for (int i = 100; i < dbinfo_list.size(); i++) {
                        // Collected rows are kept even when old, so the history can stay above 100
                        // entries.
                        if (!dbinfo_list.get(i).getIscollect().equals("1")) {
                            Constants.Constant.db.delete(Constants.TABLE_NAME, Constants.KEY_ID + " =?",
                                    new String[]{dbinfo_list.get(i).getVideoid()});
                        }
                    }
                }
            }
            ContentValues initialValues = new ContentValues();
            initialValues.put(Constants.KEY_ID, dbinfo.getVideoid());
            initialValues.put(Constants.KEY_NAME, dbinfo.getVideoname());
            initialValues.put(Constants.KEY_GOLD, dbinfo.getVideogold());
            initialValues.put(Constants.KEY_STATE, dbinfo.getVideostate());
            initialValues.put(Constants.KEY_PIC, dbinfo.getVideopic());
            initialValues.put(Constants.KEY_COME, dbinfo.getVideocome());
            initialValues.put(Constants.KEY_NUMBER, dbinfo.getVideonumber());
            initialValues.put(Constants.KEY_PTIME, dbinfo.getPtime());
            initialValues.put(Constants.KEY_ATIME, dbinfo.getAtime());
            initialValues.put(Constants.KEY_COLLECT, dbinfo.getIscollect());
            initialValues.put(Constants.KEY_COLLECTTIME, dbinfo.getCollecttime());
            initialValues.put(Constants.KEY_PLAYTIME, dbinfo.getPlayttime());
            initialValues.put(Constants.KEY_PLAYFLAG, dbinfo.getPlayflag());
            initialValues.put(Constants.KEY_PLAYTITLE, dbinfo.getPlaytitle());
            // Returns the new row id, or -1 if SQLite reports an error.
            return Constants.Constant.db.insert(Constants.TABLE_NAME, null, initialValues);
        }
    }

    /***
     * 查看该视频是否在数据库存在
     * @param videoid
     * @return
     */
    public boolean isdb(String videoid) {
        // Reports true if at least one row has this videoid. The loop just walks every match, and
        // each one sets the same flag.
        boolean isdbh = false;
        Cursor cursor = queryThroughVideoid(videoid);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                isdbh = true;
            }
            cursor.close();
            return isdbh;
        } else return isdbh;
    }


    /**
     * 是否收藏
     *
     * @param videoid
     * @param isplay
     * @param collect
     * @param collectTime
     */
    public int upCollect(String videoid, String isplay, String collect, long collectTime) {

        // isplay and collect must be non-null, since equals is called on them. Only when both are
        // "0" is the whole row removed; otherwise only the collect flag and time change.
        if (isplay.equals("0") && collect.equals("0")) {
            Constants.Constant.db.delete(Constants.TABLE_NAME, Constants.KEY_ID + " =?",
                    new String[]{videoid});
        } else {
            ContentValues upValues = new ContentValues();
            upValues.put(Constants.KEY_COLLECT, collect);
            upValues.put(Constants.KEY_COLLECTTIME, collectTime);
            // Updates every row with this videoid. If none exists, nothing happens and no error is
            // raised.
            Constants.Constant.db.update(Constants.TABLE_NAME,
                    upValues, Constants.KEY_ID + " =?", new String[]{videoid});
        }

        // Always returns 0, whichever branch ran, so the result carries no row count.
        return 0;
    }

    /**
     * 更新是否播放中
     *
     * @param videoid
     * @param iscollect
     * @param playflag
     * @return
     */
    public int upplayflag(String videoid, String iscollect, String playflag) {
        // iscollect "0" removes the row whatever playflag is; iscollect must be non-null. For any
        // other value, only playflag is rewritten.
        if (iscollect.equals("0")) {
            Constants.Constant.db.delete(Constants.TABLE_NAME, Constants.KEY_ID + " =?",
                    new String[]{videoid});
        } else {
            ContentValues upValues = new ContentValues();
            upValues.put(Constants.KEY_PLAYFLAG, playflag);
            Constants.Constant.db.update(Constants.TABLE_NAME,
                    upValues, Constants.KEY_ID + " =?", new String[]{videoid});
        }
        // Always returns 0.
        return 0;
    }


    /**
     * 断点播放
     *
     * @param videoid
     * @param ptime
     * @param atime
     */
    public int upVideoInfo(String videoid, String videocome, int videonumber,
                           int ptime, int atime, long playTime, String playflag, String palytitle) {
        // Rewrites the play-related columns only; the name, picture and collect fields are left as
        // they are.
        ContentValues upValues = new ContentValues();
        upValues.put(Constants.KEY_COME, videocome);
        upValues.put(Constants.KEY_NUMBER, videonumber);
        upValues.put(Constants.KEY_PTIME, ptime);
        upValues.put(Constants.KEY_ATIME, atime);
        upValues.put(Constants.KEY_PLAYTIME, playTime);
        upValues.put(Constants.KEY_PLAYFLAG, playflag);
        upValues.put(Constants.KEY_PLAYTITLE, palytitle);
        // count is the number of rows matched by videoid. 0 means no row exists yet, so nothing
        // was saved; this method never inserts.
        int count = Constants.Constant.db.update(Constants.TABLE_NAME,
                upValues, Constants.KEY_ID + " =?", new String[]{videoid});

        return count;
    }

    /**
     * 通过视频id查询信息
     *
     * @param videoid
     * @return dbInfo
     */

    public DBInfo queryDBInfo(String videoid) {
        // Returns null when no row matches. If several rows share the videoid, each loop pass
        // overwrites dbinfo, so the last row read wins.
        DBInfo dbinfo = null;
        Cursor cursor = queryThroughVideoid(videoid);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // videoid is taken from the argument rather than the cursor. Every other value is
                // read by column name in the constructor's parameter order.
                dbinfo = new DBInfo(videoid, cursor.getString(cursor
                        .getColumnIndex(Constants.KEY_NAME)), cursor
                        .getString(cursor.getColumnIndex(Constants.KEY_GOLD)),
                        cursor.getString(cursor.getColumnIndex(Constants.KEY_STATE)),
                        cursor.getString(cursor.getColumnIndex(Constants.KEY_PIC)),
                        cursor.getString(cursor.getColumnIndex(Constants.KEY_COME)),
                        cursor.getInt(cursor.getColumnIndex(Constants.KEY_NUMBER)),
                        cursor.getInt(cursor.getColumnIndex(Constants.KEY_PTIME)),
                        cursor.getInt(cursor.getColumnIndex(Constants.KEY_ATIME)),
                        cursor.getString(cursor.getColumnIndex(Constants.KEY_COLLECT)),
                        cursor.getLong(cursor.getColumnIndex(Constants.KEY_COLLECTTIME)),
                        cursor.getLong(cursor.getColumnIndex(Constants.KEY_PLAYTIME)),
                        cursor.getString(cursor.getColumnIndex(Constants.KEY_PLAYFLAG)),
                        cursor.getString(cursor.getColumnIndex(Constants.KEY_PLAYTITLE))

                );
            }
            cursor.close();
            return dbinfo;
        } else
            return dbinfo;
    }

    /**
     * 通过视频（videoid，videocome）查询信息
     *
     * @param videoid   vidoecome
     * @return dbInfo
     */
    public DBInfo queryDBInfoPlay(String videoid, String videocome) {
        // Same as queryDBInfo, but the row must match both videoid and videocome. A row with a
        // different source gives null.
        DBInfo dbinfo = null;
        Cursor cursor = queryThroughVideoidAndVideocome(videoid, videocome);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                dbinfo = new DBInfo(videoid, cursor.getString(cursor
                        .getColumnIndex(Constants.KEY_NAME)), cursor
                        .getString(cursor.getColumnIndex(Constants.KEY_GOLD)),
                        cursor.getString(cursor.getColumnIndex(Constants.KEY_STATE)),
                        cursor.getString(cursor.getColumnIndex(Constants.KEY_PIC)),
                        cursor.getString(cursor.getColumnIndex(Constants.KEY_COME)),
                        cursor.getInt(cursor.getColumnIndex(Constants.KEY_NUMBER)),
                        cursor.getInt(cursor.getColumnIndex(Constants.KEY_PTIME)),
                        cursor.getInt(cursor.getColumnIndex(Constants.KEY_ATIME)),
                        cursor.getString(cursor.getColumnIndex(Constants.KEY_COLLECT)),
                        cursor.getLong(cursor.getColumnIndex(Constants.KEY_COLLECTTIME)),
                        cursor.getLong(cursor.getColumnIndex(Constants.KEY_PLAYTIME)),
                        cursor.getString(cursor.getColumnIndex(Constants.KEY_PLAYFLAG)),
                        cursor.getString(cursor.getColumnIndex(Constants.KEY_PLAYTITLE))

                );
            }
            cursor.close();
            return dbinfo;
        } else
            return dbinfo;
    }


    /**
     * 收藏
     *
     * @param iscollect
     * @return
     */
    public Cursor querycollect(String iscollect) {
        // Returns rows whose collect flag equals the argument, newest collecttime first. The
        // caller owns the cursor and must close it.
        Cursor cursor = Constants.Constant.db.query(Constants.TABLE_NAME, null,
                Constants.KEY_COLLECT + " =? ", new String[]{iscollect}, null,
                null, Constants.KEY_COLLECTTIME + " desc");
        return cursor;
    }

    /**
     * 播放历史
     *
     * @param playflag
     * @return
     */
    public Cursor queryplayflag(String playflag) {
        // Returns rows whose playflag equals the argument, newest playtime first. The caller must
        // close the cursor.
        Cursor cursor = Constants.Constant.db.query(Constants.TABLE_NAME, null,
                Constants.KEY_PLAYFLAG + " =? ", new String[]{playflag}, null,
                null, Constants.KEY_PLAYTIME + " desc");
        return cursor;
    }

    /**
     * 查询收藏或播放历史中的视频信息
     *
     * @param isco
     * @return
     */
    public ArrayList<DBInfo> queryDBInfoList(boolean isco) {
        // The list starts empty and is returned even when nothing matches, so callers get an empty
        // list rather than null.
        ArrayList<DBInfo> dbinfo_list = new ArrayList<DBInfo>();
        Cursor cursor = null;
        DBInfo dbinfo = null;
        // true lists collected rows (iscollect "1", by collect time); false lists history rows
        // (playflag "1", by play time). insertdata depends on the false ordering to trim the
        // oldest history.
        if (isco) {
            cursor = querycollect("1");
        } else
            cursor = queryplayflag("1");
        if (cursor != null) {
            // Unlike queryDBInfo, videoid is read from the cursor, because rows here belong to
            // many videos.
            while (cursor.moveToNext()) {
                dbinfo = new DBInfo(cursor.getString(cursor
                        .getColumnIndex(Constants.KEY_ID)), cursor.getString(cursor
                        .getColumnIndex(Constants.KEY_NAME)), cursor
                        .getString(cursor.getColumnIndex(Constants.KEY_GOLD)),
                        cursor.getString(cursor.getColumnIndex(Constants.KEY_STATE)),
                        cursor.getString(cursor.getColumnIndex(Constants.KEY_PIC)),
                        cursor.getString(cursor.getColumnIndex(Constants.KEY_COME)),
                        cursor.getInt(cursor.getColumnIndex(Constants.KEY_NUMBER)),
                        cursor.getInt(cursor.getColumnIndex(Constants.KEY_PTIME)),
                        cursor.getInt(cursor.getColumnIndex(Constants.KEY_ATIME)),
                        cursor.getString(cursor.getColumnIndex(Constants.KEY_COLLECT)),
                        cursor.getLong(cursor.getColumnIndex(Constants.KEY_COLLECTTIME)),
                        cursor.getLong(cursor.getColumnIndex(Constants.KEY_PLAYTIME)),
                        cursor.getString(cursor.getColumnIndex(Constants.KEY_PLAYFLAG)),
                        cursor.getString(cursor.getColumnIndex(Constants.KEY_PLAYTITLE))
                );
                dbinfo_list.add(dbinfo);
            }
            cursor.close();
            return dbinfo_list;
        } else
            return dbinfo_list;
    }


    /**
     * 通过videoid查询
     *
     * @param videoid
     * @return
     */
    public Cursor queryThroughVideoid(String videoid) {
        // The null projection selects all columns and no ordering is requested. isdb and
        // queryDBInfo both build on this and close the cursor.
        Cursor cursor = Constants.Constant.db
                .query(Constants.TABLE_NAME,
                        null,
                        Constants.KEY_ID + " =?",
                        new String[]{videoid}
                        , null, null, null);
        return cursor;
    }

    /**
     * 通过videoid和videocome查询
     *
     * @param videoid videocome
     * @return
     */
    public Cursor queryThroughVideoidAndVideocome(String videoid, String videocome) {
        // Both values are bound as selection arguments, in the same order as the two placeholders.
        Cursor cursor = Constants.Constant.db
                .query(Constants.TABLE_NAME,
                        null,
                        Constants.KEY_ID + " =? and "
                                + Constants.KEY_COME + " =? ",
                        new String[]{videoid, videocome}
                        , null, null, null);
        return cursor;
    }
}
