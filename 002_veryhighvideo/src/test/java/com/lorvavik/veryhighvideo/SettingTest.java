/*
 * Checks the settings screen: the resolution and scale it shows, the saved preference values the
 * player reads back, the remote icon's visibility, and which option row shows for the focused
 * header. Focus, key and click helpers come from DetailsTest. Preferences saved in one test are
 * read back by a newly opened screen.
 */
package com.lorvavik.veryhighvideo;

import static com.lorvavik.veryhighvideo.DetailsTest.click;
import static com.lorvavik.veryhighvideo.DetailsTest.key;
import static com.lorvavik.veryhighvideo.DetailsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;

import com.lorvavik.veryhighvideo.tools.SharedPrefsConstant;
import com.lorvavik.veryhighvideo.tools.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** V8: the settings screen. */
public class SettingTest extends AppTestBase {

	static SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void choicesAreSavedForThePlayerAndShownAgain() {
		Context app = RuntimeEnvironment.getApplication();
		SettingActivity a = open();
		// With nothing saved, the screen shows 高清 and 原始比例.
		assertTrue(text(a, R.id.set_ac_playresolving).endsWith("高清"));
		assertTrue(text(a, R.id.set_ac_playscale).endsWith("原始比例"));
		// The remote icon stays hidden when no helper package is installed.
		assertEquals(View.GONE, a.findViewById(R.id.set_ac_weixin).getVisibility());

		// the resolution header shows its choices; OK on one saves it
		a.findViewById(R.id.set_ac_playresolving).requestFocus();
		// Focusing the header shows its options; clicking 超清 updates the header text at once.
		click(a, a.findViewById(R.id.set_ac_playresolving_cao));
		assertTrue(text(a, R.id.set_ac_playresolving).endsWith("超清"));
		a.findViewById(R.id.set_ac_playscale).requestFocus();
		click(a, a.findViewById(R.id.set_ac_playscale_full));
		// Both choices are stored as "1"; the "2" default is used only when no value is saved.
		assertEquals("1", SharedPrefsUtil.getValue(app, SharedPrefsConstant.playresolvingpower, "2"));
		assertEquals("1", SharedPrefsUtil.getValue(app, SharedPrefsConstant.playscale, "2"));

		// A new screen reads the saved values and shows 超清 and 全屏.
		SettingActivity again = open();
		assertTrue(text(again, R.id.set_ac_playresolving).endsWith("超清"));
		assertTrue(text(again, R.id.set_ac_playscale).endsWith("全屏"));
	}

	@Test
	public void remoteIconShowsWhenTheHelperIsInstalled() {
		// Installing a package named com.taltelor.server is enough for the icon to show.
		PackageInfo helper = new PackageInfo();
		helper.packageName = "com.taltelor.server";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(helper);
		assertEquals(View.VISIBLE, open().findViewById(R.id.set_ac_weixin).getVisibility());
	}

	@Test
	public void focusShowsOneRowAndLeftReturnsToItsHeader() {
		SettingActivity a = open();
		// Focusing a header shows only its own option row: li2 for scale and li1 for resolution.
		a.findViewById(R.id.set_ac_playscale).requestFocus();
		assertEquals(View.VISIBLE, a.findViewById(R.id.set_ac_li2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.set_ac_li1).getVisibility());
		a.findViewById(R.id.set_ac_playscale_w).requestFocus();
		// Left from an option returns focus to that option's header.
		key(a, KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(a.findViewById(R.id.set_ac_playscale).isFocused());

		a.findViewById(R.id.set_ac_playresolving).requestFocus();
		assertEquals(View.VISIBLE, a.findViewById(R.id.set_ac_li1).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.set_ac_li2).getVisibility());
		a.findViewById(R.id.set_ac_playresolving_biao).requestFocus();
		key(a, KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(a.findViewById(R.id.set_ac_playresolving).isFocused());
	}
}
