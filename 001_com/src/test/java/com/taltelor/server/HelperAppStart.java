package com.taltelor.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.StubServer;

/**
 * Not a test: the host's part of a start of the helper app, run by the README's start command.
 * The device boots (BOOT_COMPLETED to IpReceiver), the service that the app asks for is started,
 * and for -Dseconds=N (60) the main thread runs while the server on port 61350 answers, e.g.
 * curl 'http://127.0.0.1:61350/?vid=101&collect=0'. Every broadcast, activity start and service
 * start the app makes is printed as it happens.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperAppStart {

	@Test
	public void start() throws Exception {
		StubServer.ensureStarted();
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		int seconds = Integer.getInteger("seconds", 60);
		System.out.println("boot completed; the helper runs for " + seconds + " s: curl 'http://127.0.0.1:61350/?vid=101&collect=0'");
		ServiceController<KiuiService> service = null;
		int broadcasts = 1;
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			// 假时钟随真时间走
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
			List<Intent> sent = shadowOf(app).getBroadcastIntents();
			for (; broadcasts < sent.size(); broadcasts++) {
				print("broadcast", sent.get(broadcasts));
			}
			Intent i;
			while ((i = shadowOf(app).getNextStartedActivity()) != null) {
				print("activity start", i);
			}
			// 像系统一样：应用要的服务（只有 KiuiService）第一次时创建，每次都交给 onStartCommand
			while ((i = shadowOf(app).getNextStartedService()) != null) {
				print("service start", i);
				if (service == null) {
					service = Robolectric.buildService(KiuiService.class, i).create();
				}
				service.withIntent(i).startCommand(0, 1);
			}
		}
		if (service != null) {
			service.destroy();
		}
		System.out.println("helper stopped");
	}

	private void print(String what, Intent intent) {
		System.out.println(what + ": " + intent + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
	}
}
