package com.lorvavik.veryhighvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.lorvavik.veryhighvideo.db.Constants;
import com.lorvavik.veryhighvideo.tools.WebAddress;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Shared set-up for the video app's tests: the stubs server, the app's static state, a TV screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public abstract class AppTestBase {

	@Before
	public void resetApp() {
		StubServer.ensureStarted();
		StubServer.setPlaycontrol("ON", java.util.Collections.<String>emptyList(), null);
		Constants.Constant.db = null;
		Constants.Constant.dataBase = null;
		VeryHighVideoActivity.class_info_list.clear();
		VeryHighVideoActivity.pid = "1";
		WebAddress.playcontrolInfo = null;
		PlayVideoActivity.ispalyac = false;
		PlayVideoActivity.p_vid = null;
		LoadingPlayVideoActivity.ispalyac = false;
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		// the device's part: every address the player opens is a 100 s video
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 10));
	}

	/** Runs the main looper until the condition holds (background work posts to it), at most 15 s. */
	static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** The activity the app started last, built as the system would. */
	static <T extends Activity> T startNext(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		org.junit.Assert.assertNotNull("no activity started", next);
		org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static void press(Activity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
