/*
 * Covers the path from a vid and an episode number to a started player, and the app's broadcast
 * entries. The loading screen looks up a play record, picks a source index and episode, and starts
 * the player or ends with a toast. The broadcasts open search, start the loading screen, or
 * forward commands to a running player under key "1", "2" or "3". Which one happens depends on
 * PlayVideoActivity.ispalyac and p_vid and on LoadingPlayVideoActivity.ispalyac. send idles the
 * main looper after each broadcast so the receiver has run before its result is read.
 */
package com.lorvavik.veryhighvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorvavik.veryhighvideo.db.DBInfo;
import com.lorvavik.veryhighvideo.db.GetSQliteManger;
import com.lorvavik.veryhighvideo.info.VideoIntrInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** V9: remote play by vid; V10: the broadcast entries. */
public class RemotePlayTest extends AppTestBase {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A play record of the video with its source (the player's videocome). */
	static void record(String vid, String come) {
		// Only the vid and the sixth argument, the source the player stores as videocome, vary;
		// every other field is fixed.
		GetSQliteManger.getDataBaseManger(app()).insertdata(new DBInfo(vid, "", "", "", "", come, 0, 0, 0, "0", 0L, 1L, "1", ""), true);
	}

	static ActivityController<LoadingPlayVideoActivity> loading(Intent intent) {
		ActivityController<LoadingPlayVideoActivity> c = Robolectric.buildActivity(LoadingPlayVideoActivity.class, intent).setup();
		// The loading screen finishes itself once it has chosen, so finishing marks the point
		// where its started intent or toast can be read.
		assertTrue(waitFor(() -> c.get().isFinishing()));
		return c;
	}

	static Intent loadingOf(String vid, int collect) {
		return new Intent(app(), LoadingPlayVideoActivity.class).putExtra("vid", vid).putExtra("collect", collect);
	}

	static Intent send(Intent broadcast) {
		app().sendBroadcast(broadcast);
		// Returns null when the broadcast started no activity, which tests assert for the
		// forwarded commands.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app()).getNextStartedActivity();
	}

	static Intent weixin(String... extras) {
		Intent i = new Intent("android.action.weixin.play");
		// Reads name-value pairs: vid and action stay strings and all other values become ints, so
		// collect "3" is put as 3. An odd count throws ArrayIndexOutOfBoundsException, and a
		// non-numeric value throws NumberFormatException.
		for (int k = 0; k < extras.length; k += 2) {
			if (extras[k].equals("vid") || extras[k].equals("action")) {
				i.putExtra(extras[k], extras[k + 1]);
			} else {
				i.putExtra(extras[k], Integer.parseInt(extras[k + 1]));
			}
		}
		return i;
	}

	/** The last command forwarded to the player. */
	static Intent forwarded() {
		// Scans every broadcast sent so far and keeps the last forward, or returns null if none
		// was sent.
		Intent last = null;
		for (Intent i : shadowOf(app()).getBroadcastIntents()) {
			if (i.getAction().equals("android.action.weixin.changerplay")) {
				last = i;
			}
		}
		return last;
	}

	@Test
	public void remotePlayStartsTheRecordedSourceAtTheEpisode() {
		// With letv888 recorded, collect 3 yields parent 2 for that source and child 3 for the
		// episode.
		record("201", "letv888");
		LoadingPlayVideoActivity l = loading(loadingOf("201", 3)).get();
		Intent play = shadowOf(l).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(2, play.getIntExtra("parent", -1));
		assertEquals(3, play.getIntExtra("child", -1));
		assertEquals("201", ((VideoIntrInfo) play.getSerializableExtra("videoIntrInfo")).getVideoid());
	}

	@Test
	public void nothingToPlayEndsWithTheToastAndAnUnknownSourceFallsBackToTheFirst() {
		String none = app().getString(R.string.sorry_not_video);
		loading(loadingOf("133", 0));
		assertEquals(none, lastToast());
		// Clearing shown toasts makes the next lastToast come from the following loading run only.
		org.robolectric.shadows.ShadowToast.reset();
		// 6集：第7集超出每个来源
		LoadingPlayVideoActivity past = loading(loadingOf("201", 6)).get();
		// Collect 6 ends with the same toast as a vid with nothing to play.
		assertEquals(none, lastToast());
		// No player is started in that case.
		assertNull(shadowOf(past).getNextStartedActivity());
		// pptv is recorded for 101, and the player is sent parent 0, the first source.
		record("101", "pptv");
		Intent play = shadowOf(loading(loadingOf("101", 0)).get()).getNextStartedActivity();
		assertEquals(0, play.getIntExtra("parent", -1));
	}

	@Test
	public void broadcastsOpenSearchAndRemotePlayAndReachThePlayer() {
		// The keyword broadcast opens the search screen with an intent whose search then shows one
		// match.
		Intent search = send(new Intent("lorvavik_online_movie").putExtra("movie", "铁血"));
		assertEquals(SouSuoActivity.class.getName(), search.getComponent().getClassName());
		SouSuoActivity s = Robolectric.buildActivity(SouSuoActivity.class, search).setup().get();
		assertTrue(SearchTest.results(s, 1));
		assertEquals("铁血雄关", SearchTest.cell(s, 0, R.id.aousuo_listview_item_name1).getText().toString());

		Intent load = send(weixin("vid", "201", "collect", "3"));
		assertEquals(LoadingPlayVideoActivity.class.getName(), load.getComponent().getClassName());
		ActivityController<LoadingPlayVideoActivity> lc = loading(load);
		Intent play = shadowOf(lc.get()).getNextStartedActivity();
		assertEquals(3, play.getIntExtra("child", -1));
		// The loading screen is torn down before the player is built, as the system would do on
		// that switch.
		lc.pause().stop().destroy();
		ActivityController<PlayVideoActivity> pc = Robolectric.buildActivity(PlayVideoActivity.class, play).setup();
		assertEquals("201", PlayVideoActivity.p_vid);
		// 播放中：命令转给播放器
		assertNull(send(weixin("action", "pause")));
		assertEquals("3", forwarded().getStringExtra("key"));
		assertEquals("pause", forwarded().getStringExtra("action"));
		pc.pause().stop().destroy();
	}

	@Test
	public void whilePlayingCommandsGoToThePlayerByKeyAndVoiceIsIgnored() {
		// Setting the player's statics directly makes the receivers act as if 201 were playing,
		// without building a player.
		PlayVideoActivity.ispalyac = true;
		PlayVideoActivity.p_vid = "201";
		// goto keeps key "3" and passes position as an int.
		assertNull(send(weixin("action", "goto", "position", "500")));
		assertEquals("3", forwarded().getStringExtra("key"));
		assertEquals(500, forwarded().getIntExtra("position", -1));
		// The same vid with a collect becomes key "2" with the episode number.
		send(weixin("vid", "201", "collect", "4"));
		assertEquals("2", forwarded().getStringExtra("key"));
		assertEquals(4, forwarded().getIntExtra("collect", -1));
		// Another vid becomes key "1" and carries both the vid and the collect.
		send(weixin("vid", "101", "collect", "1"));
		assertEquals("1", forwarded().getStringExtra("key"));
		assertEquals("101", forwarded().getStringExtra("vid"));
		assertEquals(1, forwarded().getIntExtra("collect", -1));
		// While playing, the keyword broadcast opens no search screen.
		assertNull(send(new Intent("lorvavik_online_movie").putExtra("movie", "铁血")));
	}

	@Test
	public void aSecondRemotePlayOrAnEmptyKeywordStartsNothing() {
		// The loading screen's own flag marks a remote play already under way, so a second one
		// starts nothing, and an empty keyword opens no search either.
		LoadingPlayVideoActivity.ispalyac = true;
		assertNull(send(weixin("vid", "101")));
		assertNull(send(new Intent("lorvavik_online_movie").putExtra("movie", "")));
	}
}
