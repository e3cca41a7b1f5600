/*
 * Tests the favourites-and-history screen against rows put straight into the app's database. Each
 * test calls open(), which seeds three rows, builds the activity and waits until the history tab
 * has drawn. Clicks and keys go through DetailsTest's helpers, which focus a view and send OK, and
 * menu() reaches the edit popup through the latest popup window. The db field, set in open(), is
 * read afterwards to check what each screen action changed in the table.
 */
package com.lorvavik.veryhighvideo;

import static com.lorvavik.veryhighvideo.DetailsTest.click;
import static com.lorvavik.veryhighvideo.DetailsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorvavik.veryhighvideo.db.DBInfo;
import com.lorvavik.veryhighvideo.db.DataBaseManger;
import com.lorvavik.veryhighvideo.db.GetSQliteManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** V7: favourites and play history. */
public class CollectTest extends AppTestBase {

	/**
	 * Set by open(), so it is null in any test that has not called open() yet.
	 */
	private DataBaseManger db;

	/** 101 a favourite, 201 both, 102 history; the history tab opens first. */
	private CollectActivity open() {
		db = GetSQliteManger.getDataBaseManger(RuntimeEnvironment.getApplication());
		// The tenth to thirteenth arguments are the favourite flag, favourite time, play time and
		// history flag, so 101 is a favourite only, 201 is both and 102 is history only.
		db.insertdata(new DBInfo("101", "铁血雄关", "8.6", "", "", "", -1, -1, -1, "1", 100L, 0L, "0", ""), false);
		// The play time 300 is above 102's 200, so 201 heads the history list and is the item that
		// gets first focus.
		db.insertdata(new DBInfo("201", "山河岁月", "8.8", "", "", "qq", 3, 30000, 120000, "1", 50L, 300L, "1", "4"), true);
		db.insertdata(new DBInfo("102", "风云再起", "7.9", "", "", "sohu", 0, 1000, 60000, "0", 0L, 200L, "1", "1"), true);
		CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
		// 风云再起 is a history-only row, so seeing it means the history tab has loaded from the
		// database.
		assertTrue(waitFor(() -> shows(list(a), "风云再起")));
		return a;
	}

	private static View list(CollectActivity a) {
		// Both tabs draw into this one container, so a text check here sees only the tab currently
		// shown.
		return a.findViewById(R.id.collect_ac_linear);
	}

	/** Opens the edit menu and picks entry i (0 choose-and-delete, 1 clear all). */
	private static void menu(CollectActivity a, int i) {
		click(a, a.findViewById(R.id.collect_ac_edit));
		// Robolectric records the last popup shown, which is the one the edit button just opened.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ViewGroup) popup.findViewById(R.id.order_popu_linear)).getChildAt(i).findViewById(R.id.btn_popu_name).performClick();
		// Runs the work the menu entry posted to the main looper, so the list is in its new mode
		// before the test goes on.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void tabsShowTheirListsAndAnItemOpensItsDetails() {
		CollectActivity a = open();
		assertTrue(shows(list(a), "山河岁月"));
		assertTrue(shows(list(a), "播放到第4集"));
		assertFalse(shows(list(a), "铁血雄关"));
		// Switches to the favourites tab, which hides the history-only 风云再起 and shows the
		// favourite-only 铁血雄关.
		click(a, a.findViewById(R.id.collect_ac_co));
		assertTrue(shows(list(a), "铁血雄关"));
		assertFalse(shows(list(a), "风云再起"));
		click(a, a.findViewById(R.id.collect_ac_play));

		// the first history item has focus; OK opens its details with the play button focused
		DetailsTest.key(a, KeyEvent.KEYCODE_DPAD_CENTER);
		InformationActivity d = startNext(a, InformationActivity.class);
		assertEquals("201", d.getIntent().getStringExtra("vid"));
		assertTrue(waitFor(() -> d.findViewById(R.id.information_ac_selectbtn).isFocused()));
	}

	@Test
	public void chooseAndDeleteRemovesTheMarkedHistoryOnly() {
		CollectActivity a = open();
		menu(a, 0);
		ViewGroup row = list(a).findViewById(R.id.tuijian_h_linear);
		// Marks the first history item, 201, the one with the newest play time.
		click(a, row.getChildAt(0).findViewById(R.id.appmain_gellery_allbtn));
		// A second press on the edit button deletes the marked items.
		click(a, a.findViewById(R.id.collect_ac_edit));
		assertTrue(waitFor(() -> "删除成功".equals(lastToast()) && !shows(list(a), "山河岁月")));
		assertTrue(shows(list(a), "风云再起"));
		// still a favourite
		assertEquals("0", db.queryDBInfo("201").getPlayflag());
		assertEquals("1", db.queryDBInfo("201").getIscollect());
	}

	@Test
	public void clearAllWaitsForTheConfirmAndKeepsTheHistory() {
		CollectActivity a = open();
		click(a, a.findViewById(R.id.collect_ac_co));
		menu(a, 1);
		// the right-hand button cancels: no wait dialog, nothing deleted
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The ask dialog is still the latest dialog, so no wait dialog opened after this button.
		assertEquals(ask, ShadowDialog.getLatestDialog());
		assertTrue(db.isdb("101"));

		menu(a, 1);
		// The left-hand button confirms the clear.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(() -> "删除成功".equals(lastToast()) && !shows(list(a), "铁血雄关")));
		// 201 was a favourite too, so clearing the favourites removes it from this tab.
		assertFalse(shows(list(a), "山河岁月"));
		// With the list empty, the edit button can no longer take focus.
		assertFalse(a.findViewById(R.id.collect_ac_edit).isFocusable());
		assertFalse(db.isdb("101"));
		// 201 is still in the history, so its row stays with the history flag untouched.
		assertEquals("1", db.queryDBInfo("201").getPlayflag());
	}
}
