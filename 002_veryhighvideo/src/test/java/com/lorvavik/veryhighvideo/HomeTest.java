/*
 * Drives a section's home screen against the stub server: key paging, the filter popup, the side
 * menu, leaving by back, the offline hint and the helper service start. It also checks that the
 * picture loader ignores an older download for a reused view. home() builds the activity with a
 * pid extra and waits until the first page panel has children, since its content arrives through
 * background work posted to the main looper. The activity's fields allpage, allrecordcount, p_page
 * and child are read directly as the screen's paging state.
 */
package com.lorvavik.veryhighvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavik.veryhighvideo.pic.BitmapManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** V2: the home screen of a section. */
public class HomeTest extends AppTestBase {

	static VeryHighVideoActivity home(String pid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VeryHighVideoActivity.class).putExtra("pid", pid);
		VeryHighVideoActivity home = Robolectric.buildActivity(VeryHighVideoActivity.class, intent).setup().get();
		// The page panel stays empty until the stub server's list has been delivered, so this wait
		// is what makes the screen ready.
		assertTrue(waitFor(() -> ((ViewGroup) home.findViewById(R.id.veryhigh_viewpager)).getChildCount() > 0));
		return home;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsTheSectionAndTurnsPages() {
		VeryHighVideoActivity home = home("1");
		assertEquals("电影", text(home.getWindow().getDecorView(), R.id.veryhigh_classname));
		assertTrue(text(home.getWindow().getDecorView(), R.id.veryhigh_welcome_verer).endsWith("1.0"));
		// The stub server's section 1 holds 30 records, which the screen splits into 3 pages.
		assertEquals(3, home.allpage);
		assertEquals(30, home.allrecordcount);
		LinearLayout page1 = home.findViewById(R.id.veryhigh_viewpager);
		assertTrue(page1.findViewById(R.id.appmain_gellery_name) != null);
		assertEquals("铁血雄关", text(page1, R.id.appmain_gellery_name));
		// RIGHT on the last of the first row turns to page 2, LEFT on its first turns back
		items(page1).get(5).requestFocus();
		// The screen keeps the index of the focused item in child, updated as focus moves.
		assertEquals(5, home.child);
		// The next page's panel must have been built before RIGHT can turn to it.
		assertTrue(waitFor(() -> ((ViewGroup) home.findViewById(R.id.veryhigh_viewpager1)).getChildCount() > 0));
		press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(waitFor(() -> home.p_page == 2));
		// a number key jumps to that page
		press(home, KeyEvent.KEYCODE_3);
		// The jump target shows at once, while the page itself changes only after its data loads.
		assertEquals("3", text(home.getWindow().getDecorView(), R.id.veryhigh_up_bounce_text));
		assertTrue(waitFor(() -> home.p_page == 3));
	}

	@Test
	public void filtersReloadTheClassAndAnEmptyResultIsHinted() {
		VeryHighVideoActivity home = home("1");
		home.findViewById(R.id.very_sort_id).performClick();
		// The sort button opens a popup of filter buttons, and the year is picked by its text.
		Button year2012 = button(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "2012");
		year2012.performClick();
		// The stub server returns 5 records for 2012, and the count replaces the section's 30.
		assertTrue(waitFor(() -> home.allrecordcount == 5));
		home.findViewById(R.id.very_sort_id).performClick();
		button(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "1999").performClick();
		// 1999 matches nothing, so instead of a page the screen shows the no-data hint.
		assertTrue(waitFor(() -> home.getString(R.string.not_data).equals(lastToast())));
	}

	@Test
	public void sideMenuSwitchesSectionsAndOpensSettings() {
		VeryHighVideoActivity home = home("1");
		press(home, KeyEvent.KEYCODE_MENU);
		ViewGroup menu = home.findViewById(R.id.veryhigh_left_linear);
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Seven menu entries, with the last one opening the settings.
		assertEquals(7, menu.getChildCount());
		assertEquals("电视剧", text(menu.getChildAt(1), R.id.left_mian_ok));
		menu.getChildAt(6).findViewById(R.id.left_mian_ok).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Entry 1 switches the section in place, without starting a new activity.
		menu.getChildAt(1).findViewById(R.id.left_mian_ok).performClick();
		assertTrue(waitFor(() -> "电视剧".equals(text(home.getWindow().getDecorView(), R.id.veryhigh_classname))));
		assertEquals("大陆剧", text(home.getWindow().getDecorView(), R.id.veryhigh_classname_btn));
	}

	@Test
	public void backAsksBeforeLeavingAndNoNetworkIsHinted() {
		VeryHighVideoActivity home = home("1");
		press(home, KeyEvent.KEYCODE_BACK);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The first BACK only shows the leave dialog; the activity keeps running.
		assertTrue(!home.isFinishing());

		// With no active network, a freshly built home screen is expected to show the offline
		// hint.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(VeryHighVideoActivity.class).setup();
		// Its result is not checked here, because the assertion below checks the toast text
		// itself.
		waitFor(() -> lastToast() != null);
		assertEquals(home.getString(R.string.not_net), lastToast());
	}

	/** V11: the home screen starts the helper app's service when it is installed. */
	@Test
	public void homeStartsTheHelperService() {
		PackageInfo helper = new PackageInfo();
		// Installing only a package with this name is enough for the home screen to start the
		// service.
		helper.packageName = "com.taltelor.server";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(helper);
		home("1");
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("com.taltelor.service", service.getAction());
		assertEquals("com.taltelor.server", service.getPackage());
	}

	/** A reused picture view shows the picture of its latest address only. */
	@Test
	public void aPictureViewGivenAnotherAddressIgnoresItsOlderDownload() throws Exception {
		final List<Bitmap> shown = new ArrayList<Bitmap>();
		// Records each bitmap handed to the view instead of drawing it, so the test can count
		// deliveries.
		ImageView view = new ImageView(RuntimeEnvironment.getApplication()) {
			@Override
			public void setImageBitmap(Bitmap bitmap) {
				shown.add(bitmap);
			}
		};
		BitmapManager pictures = new BitmapManager();
		pictures.loadBitmap("http://media.example/pic/v101.png", view);
		// the first picture waits for the main thread when the view gets its new address
		for (int i = 0; i < 300 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(20);
		}
		// The view gets a new address while the first picture is still waiting to be delivered.
		pictures.loadBitmap("http://media.example/pic/v102.png", view);
		// bitmapMap is private, so it is read by reflection and waited on until no download is
		// pending.
		Map<?, ?> pending = ReflectionHelpers.getField(pictures, "bitmapMap");
		assertTrue(waitFor(() -> pending.isEmpty()));
		// Only the latest address's picture reaches the view; the first delivery is dropped.
		assertEquals(1, shown.size());
	}

	static Button button(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Takes the first view whose text contains the string, and fails if none is found or it is
		// not a Button.
		return (Button) found.get(0);
	}

	/** The focusable item buttons of a page panel, in order. */
	static List<View> items(View panel) {
		ArrayList<View> buttons = new ArrayList<View>();
		// Walks the panel depth first, so buttons come out in layout order.
		collect(panel, buttons);
		return buttons;
	}

	private static void collect(View v, List<View> out) {
		// The node itself is checked before its children, which keeps a parent ahead of anything
		// inside it.
		if (v.getId() == R.id.appmain_gellery_allbtn) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
