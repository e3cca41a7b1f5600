/*
 * Checks how the launch screen routes its extras: it is built with the given extras, and the test
 * reads which activity it started and with what. route() takes alternating key and value strings,
 * expects the launch screen to finish itself, and returns the started intent, or null if nothing
 * was started. The last test expects the launch screen to also load the play-control settings from
 * the stub server into a static field.
 */
package com.lorvavik.veryhighvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** V1: LogoActivity routes the launch extras. */
public class LaunchTest extends AppTestBase {

	/**
	 * Extras come as key, value pairs; an odd count would index past the array.
	 */
	private Intent route(String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogoActivity.class);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, intent).setup().get();
		assertTrue(logo.isFinishing());
		// Null when the launch screen started nothing, which the missing-id case relies on.
		return shadowOf(logo).getNextStartedActivity();
	}

	@Test
	public void launchRoutesByTypeAndExtras() {
		// With no extras the launch screen opens the home screen of section 1.
		Intent home = route();
		assertEquals(VeryHighVideoActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("1", home.getStringExtra("pid"));
		assertEquals("2", route("type", "1", "pid", "2").getStringExtra("pid"));
		Intent details = route("type", "2", "vid", "101");
		assertEquals(InformationActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("101", details.getStringExtra("vid"));
		assertEquals(CollectActivity.class.getName(), route("type", "3").getComponent().getClassName());
		// Type 9 sends the movie extra to the search screen as voice_str.
		Intent search = route("type", "9", "movie", "铁血");
		assertEquals(SouSuoActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("铁血", search.getStringExtra("voice_str"));
	}

	@Test
	public void weixinGoesToRemotePlayAndMissingIdsShowTheError() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogoActivity.class)
				.putExtra("weixin", "1").putExtra("vid", "101").putExtra("collect", 2);
		Intent next = shadowOf(Robolectric.buildActivity(LogoActivity.class, intent).setup().get()).getNextStartedActivity();
		assertEquals(LoadingPlayVideoActivity.class.getName(), next.getComponent().getClassName());
		// The integer collect extra is passed on unchanged to the remote-play screen.
		assertEquals(2, next.getIntExtra("collect", 0));

		// Type 2 without a vid starts nothing and shows the call error instead.
		assertEquals(null, route("type", "2"));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.call_on_error), lastToast());
	}

	@Test
	public void launcherLoadsThePlayControl() {
		// The stub server answers with OFF and a model list holding one entry.
		stubserver.StubServer.setPlaycontrol("OFF", java.util.Arrays.asList("MiBOX"), null);
		route();
		// The base set-up clears playcontrolInfo before each test, so a non-null value means it
		// was loaded during this launch.
		assertTrue(waitFor(() -> com.lorvavik.veryhighvideo.tools.WebAddress.playcontrolInfo != null));
		assertEquals("OFF", com.lorvavik.veryhighvideo.tools.WebAddress.playcontrolInfo.getAllplay());
		assertTrue(com.lorvavik.veryhighvideo.tools.WebAddress.playcontrolInfo.getModel_list().contains("MiBOX"));
	}
}
