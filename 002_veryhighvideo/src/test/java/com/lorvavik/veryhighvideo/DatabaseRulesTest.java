/*
 * Checks the table's rules by calling the database manager directly, without any screen. row()
 * builds a row in which only the favourite flag and time and the history flag and time vary, and
 * ids() turns a query result into space-separated ids so order can be compared as text.
 * queryDBInfoList(true) returns the favourites and false returns the history, each newest first.
 */
package com.lorvavik.veryhighvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvavik.veryhighvideo.db.DBInfo;
import com.lorvavik.veryhighvideo.db.DataBaseManger;
import com.lorvavik.veryhighvideo.db.GetSQliteManger;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** V4: the rules of the favourites and play-history table. */
public class DatabaseRulesTest extends AppTestBase {

	/**
	 * Only vid, favourite flag, favourite time, history flag and play time change between rows;
	 * the name is "v" followed by the vid.
	 */
	static DBInfo row(String vid, String collect, long collecttime, String playflag, long playtime) {
		return new DBInfo(vid, "v" + vid, "7.0", "", "", "letv", 0, 0, 0, collect, collecttime, playtime, playflag, "1");
	}

	static String ids(ArrayList<DBInfo> list) {
		StringBuilder b = new StringBuilder();
		for (DBInfo d : list) {
			b.append(d.getVideoid()).append(' ');
		}
		// An empty list gives "", which the tests compare against when a query should find
		// nothing.
		return b.toString().trim();
	}

	@Test
	public void insertOnceAndARowGoesWhenNeitherHistoryNorFavourite() {
		DataBaseManger db = GetSQliteManger.getDataBaseManger(RuntimeEnvironment.getApplication());
		assertTrue(db.insertdata(row("1", "1", 5, "1", 5), false) > 0);
		// A second insert of an existing vid returns 0 and leaves the first row's values as they
		// were.
		assertEquals(0, db.insertdata(row("1", "0", 0, "0", 9), false));
		assertEquals("1", db.queryDBInfo("1").getIscollect());

		// leaving the favourites keeps a history row; leaving the history too removes it
		db.upCollect("1", "1", "0", 0);
		assertEquals("", ids(db.queryDBInfoList(true)));
		assertEquals("1", ids(db.queryDBInfoList(false)));
		db.upplayflag("1", "0", "0");
		assertFalse(db.isdb("1"));

		// leaving the history keeps a favourite; leaving the favourites too removes it
		db.insertdata(row("2", "1", 5, "1", 5), false);
		db.upplayflag("2", "1", "0");
		assertEquals("2", ids(db.queryDBInfoList(true)));
		assertEquals("", ids(db.queryDBInfoList(false)));
		db.upCollect("2", "0", "0", 0);
		assertFalse(db.isdb("2"));
	}

	@Test
	public void historyIsTrimmedPast100KeepingFavouritesNewestFirst() {
		DataBaseManger db = GetSQliteManger.getDataBaseManger(RuntimeEnvironment.getApplication());
		db.insertdata(row("h1", "1", 1, "1", 1), false);
		// h2 to h102 are 101 history-only rows whose play time equals their number, so h102 is
		// newest and h2 oldest.
		for (int i = 2; i <= 102; i++) {
			db.insertdata(row("h" + i, "0", 0, "1", i), false);
		}
		db.insertdata(row("c", "1", 50, "0", 0), false);
		ArrayList<DBInfo> history = db.queryDBInfoList(false);
		assertEquals("h102", history.get(0).getVideoid());
		// There are 102 history rows, h102 to h1, and h1 has the lowest play time, 1, so it comes
		// last at index 101.
		assertEquals("h1", history.get(101).getVideoid());
		// Favourites are ordered by favourite time: c at 50 comes before h1 at 1.
		assertEquals("c h1", ids(db.queryDBInfoList(true)));

		// a played video's insert drops the oldest past the hundredth, favourites stay
		db.insertdata(row("new", "0", 0, "1", 200), true);
		assertFalse(db.isdb("h2"));
		assertTrue(db.isdb("h1"));
		assertTrue(db.isdb("h3"));
		history = db.queryDBInfoList(false);
		assertEquals(102, history.size());
		assertEquals("new", history.get(0).getVideoid());
	}
}
