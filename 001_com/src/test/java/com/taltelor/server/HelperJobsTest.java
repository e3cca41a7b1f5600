/*
 * Runs the helper's four jobs S1-S4 through the real classes under Robolectric, with StubServer
 * started before each test. The code under test does its work on background threads that post back
 * to the main looper. waitFor therefore alternates idling the main looper and sleeping until a
 * condition holds. A KiuiService created by a test is kept in the service field so that tearDown
 * can destroy it.
 */
package com.taltelor.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import com.ralteza.initauth.InitAuth;
import com.ralteza.initauth.TipActivity;
import com.ralteza.initauth.UpgradeProject;

import stubserver.StubServer;

/** 助手应用的四项工作 S1-S4，各走一遍真实的类 */
@RunWith(RobolectricTestRunner.class)
public class HelperJobsTest {
	/**
	 * The Robolectric application; its shadow records every broadcast, startService and
	 * startActivity.
	 */
	private Application app;
	/**
	 * Set only by the tests that create KiuiService; null otherwise, so tearDown skips it.
	 */
	private ServiceController<KiuiService> service;

	@Before
	public void setUp() throws Exception {
		// s2 reads the registrations that StubServer records.
		StubServer.ensureStarted();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
	}

	/** 空转主线程，等后台线程完成，最多10秒 */
	private boolean waitFor(Callable<Boolean> done) throws Exception {
		// The condition is checked before each idle. 200 rounds of 50 ms give about 10 s, and
		// false is returned on timeout so the caller's assertTrue fails instead of hanging.
		for (int i = 0; i < 200; i++) {
			if (done.call()) {
				return true;
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return false;
	}

	/**
	 * Requests the helper's own server on port 61350. The \A delimiter makes next() return the
	 * whole body as one token; an empty body would throw NoSuchElementException.
	 */
	private String get(String query) throws Exception {
		Scanner s = new Scanner(new URL("http://127.0.0.1:61350/?" + query).openStream(), "UTF-8");
		String body = s.useDelimiter("\\A").next();
		s.close();
		return body;
	}

	/**
	 * serve sends its broadcast before it replies, so once get returns, the newest recorded
	 * broadcast is the play intent.
	 */
	private Intent lastPlay() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("android.action.weixin.play", last.getAction());
		return last;
	}

	@Test
	public void s1RemoteCommandsBecomeBroadcastsAndThePlayStateIsAnswered() throws Exception {
		// isReceive is static and shared, so it is reset in case an earlier test left it true.
		WebServer.isReceive = false;
		service = Robolectric.buildService(KiuiService.class).create();
		// With isReceive false the reply is the fixed string, yet vid and collect are still
		// broadcast.
		assertEquals("{\"isplay\":\"0\"}", get("vid=42&collect=1"));
		assertEquals("42", lastPlay().getStringExtra("vid"));
		assertEquals(1, lastPlay().getIntExtra("collect", 0));

		// The durations are sent as longs, but the reply below expects them as strings, such as
		// "5000".
		app.sendBroadcast(new Intent("android.action.weixin.resultdata").putExtra("isplay", "1")
				.putExtra("mDuration", 5000L).putExtra("cDuration", 1200L).putExtra("isPlaying", "true"));
		// Delivers the resultdata broadcast to its receiver before the next request reads the
		// state.
		shadowOf(Looper.getMainLooper()).idle();
		String state = get("action=goto&position=30");
		// The JSON key order isn't fixed, so each pair is checked with contains.
		assertTrue(state, state.contains("\"isplay\":\"1\"") && state.contains("\"mDuration\":\"5000\"")
				&& state.contains("\"cDuration\":\"1200\"") && state.contains("\"isPlaying\":\"true\""));
		assertEquals("goto", lastPlay().getStringExtra("action"));
		assertEquals(30, lastPlay().getIntExtra("position", 0));
	}

	@Test
	public void s2IpReceiverRegistersTheAddressAndStartsTheService() throws Exception {
		// Counted first so the new registration can be picked out by index.
		final int before = StubServer.registrations().size();
		app.sendBroadcast(new Intent("android.intent.action.BOOT_COMPLETED"));
		shadowOf(Looper.getMainLooper()).idle();
		// BOOT_COMPLETED leads to a startService for action "com.taltelor.service" in package
		// com.taltelor.server, the same intent Util.boHelp sends.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals("com.taltelor.service", started.getAction());
		assertEquals("com.taltelor.server", started.getPackage());
		// The registration is sent from a background thread, so the test waits for it.
		assertTrue(waitFor(() -> StubServer.registrations().size() > before));
		String reg = String.valueOf(StubServer.registrations().get(before));
		assertTrue(reg, reg.contains("-host-61350-name-robolectric-ip-"));
	}

	@Test
	public void s3NewerVersionOpensTipAndConfirmDownloadsAndOpensTheInstaller() throws Exception {
		// Creating the service is enough to make it check for upgrades; the expected appVer 1.1 is
		// newer than the test app's 1.0.
		service = Robolectric.buildService(KiuiService.class).create();
		final Intent[] started = new Intent[1];
		assertTrue(waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null));
		assertEquals(TipActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals("1.1", started[0].getStringExtra("appVer"));

		// setup runs onCreate, which shows the tip dialog.
		Robolectric.buildActivity(TipActivity.class, started[0]).setup();
		AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(started[0].getStringExtra("appTip"), ((TextView) tip.findViewById(R.id.tvInfo)).getText().toString());
		// Confirming starts the download; the test waits for the installer intent posted at its
		// end.
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null));
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		assertEquals("application/vnd.android.package-archive", started[0].getType());
		assertTrue(new File(started[0].getData().getPath()).length() > 0);
		// Set to 100 and dismissed by the last runnable startupgrade posts.
		assertEquals(100, UpgradeProject.progressDialog.getProgress());
		assertFalse(UpgradeProject.progressDialog.isShowing());
	}

	@Test
	public void s4InitAuthKeepsAndReturnsTheLoadpicOfItsApp() throws Exception {
		// InitAuth reads versionName for its own package name, so the package must exist.
		// Otherwise the lookup throws, the error is only printed, and nothing is downloaded.
		PackageInfo video = new PackageInfo();
		video.packageName = "com.lorvavik.veryhighvideo";
		video.versionName = "1.0";
		shadowOf(app.getPackageManager()).installPackage(video);
		final Context context = new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "com.lorvavik.veryhighvideo";
			}
		};
		InitAuth init = new InitAuth(context);
		// imgVer is stored only after the picture file is fully written, so getImg can decode it
		// once this holds.
		assertTrue(waitFor(() -> "1".equals(context.getSharedPreferences("initauth", 0).getString("imgVer", null))));
		assertTrue(init.getImg() != null);
	}
}
