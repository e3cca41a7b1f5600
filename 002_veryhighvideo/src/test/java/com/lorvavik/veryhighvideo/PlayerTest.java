/*
 * Drives the player screen under Robolectric from an intent that carries the first video-intro
 * entry from the detail data. It then fires the fake surface callbacks so the VideoView's
 * MediaPlayer opens and starts. Each test reads the outcome through the shadow MediaPlayer, the
 * app's sent broadcasts, view texts and the play record left in the database. The player's statics
 * p_vid, ispalyac and isfull are read after it acts, and WebAddress.playcontrolInfo is loaded
 * before the player is built so the player sees the chosen play-control answer. ResolverTest
 * reuses video.
 */
package com.lorvavik.veryhighvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.lorvavik.veryhighvideo.db.DBInfo;
import com.lorvavik.veryhighvideo.db.GetSQliteManger;
import com.lorvavik.veryhighvideo.info.VideoIntrInfo;
import com.lorvavik.veryhighvideo.tools.Util;
import com.lorvavik.veryhighvideo.tools.WebAddress;
import com.lorvavik.veryhighvideo.view.VideoView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** V5: the player resolves, plays, reports, obeys remote commands and saves its record. */
public class PlayerTest extends AppTestBase {

	/**
	 * Reads the detail answer for vid and takes entry 0 of its intro list, so a vid with no
	 * entries fails here instead of in the player.
	 */
	static VideoIntrInfo video(String vid) {
		return Util.getXMLData(RuntimeEnvironment.getApplication(), WebAddress.detail_url + vid)
				.getVideoClassObject().getVdeoIntrInfo_list().get(0);
	}

	/**
	 * parent and child are the same extras the loading screen puts on the intent it starts, as
	 * RemotePlayTest checks, so this builds the intent the player normally receives.
	 */
	static Intent playIntent(String vid, int parent, int child) {
		return new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
				.putExtra("videoIntrInfo", video(vid)).putExtra("parent", parent).putExtra("child", child);
	}

	/** Builds the player, creates its video surface as the device would, and waits until it plays. */
	static PlayVideoActivity play(ActivityController<PlayVideoActivity> controller) {
		// setup() runs the lifecycle up to resumed, but the video surface does not exist yet, so
		// nothing can play until the callbacks below run.
		PlayVideoActivity player = controller.setup().get();
		VideoView view = player.findViewById(R.id.playvideo_videoview);
		// Every callback registered on the fake holder gets surfaceCreated, the point at which a
		// device's surface appears and the VideoView can open its player.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(shadowOf(view).getFakeSurfaceHolder());
		}
		// Fails the test if the MediaPlayer is never created or never reaches the playing state
		// within waitFor's limit.
		assertTrue(waitFor(() -> view.mMediaPlayer != null && view.mMediaPlayer.isPlaying()));
		return player;
	}

	/** The address the player opened. */
	static String address(VideoView view) {
		// The shadow's data-source object keeps the opened address in its dataSource field, so
		// tests compare it before and after a switch of resolution, source or episode.
		return org.robolectric.util.ReflectionHelpers.getField(shadowOf(view.mMediaPlayer).getDataSource(), "dataSource");
	}

	/**
	 * Throws ClassCastException if the id is not a TextView.
	 */
	static String text(PlayVideoActivity player, int id) {
		return ((android.widget.TextView) player.findViewById(id)).getText().toString();
	}

	@Test
	public void playsReportsObeysAndSavesTheRecord() {
		ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class, playIntent("101", 0, 0));
		PlayVideoActivity player = play(controller);
		VideoView view = player.findViewById(R.id.playvideo_videoview);
		// The player publishes the vid it plays and its active flag in statics; the remote-play
		// receivers in RemotePlayTest route commands by them.
		assertEquals("101", PlayVideoActivity.p_vid);
		assertTrue(PlayVideoActivity.ispalyac);

		// another screen comes and goes: the player's clock goes on
		controller.pause().resume();
		android.widget.TextView clock = player.findViewById(R.id.playvideo_time_text);
		// Emptying the clock first means only a fresh write after resume can pass the wait, which
		// shows the clock's updates outlive pause and resume.
		clock.setText("");
		assertTrue(waitFor(() -> clock.length() > 0));

		// the play state goes out every second
		assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "android.action.weixin.resultdata".equals(i.getAction()) && "true".equals(i.getStringExtra("isPlaying"))
						&& i.getLongExtra("mDuration", 0) > 0 && i.getLongExtra("cDuration", 0) == 100000)));

		// a remote pause, then the D-pad centre resumes
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.action.weixin.changerplay").putExtra("key", "3").putExtra("action", "pause"));
		// The remote pause carries key "3", the same key RemotePlayTest sees when a command is
		// forwarded to a running player.
		assertTrue(waitFor(() -> !view.mMediaPlayer.isPlaying()));
		// The centre key restarts playback at once, so the check that follows needs no wait.
		press(player, KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(view.mMediaPlayer.isPlaying());

		// the position shows, then leaving saves the play record with the source and position
		assertTrue(waitFor(() -> "/00:01:40".equals(text(player, R.id.playvideo_seekCTime)) && !"00:00:00".equals(text(player, R.id.playvideo_seekCTime_p))));
		// The wait above needs the total shown as /00:01:40, which is 100000 ms, 100 s or 1 min 40
		// s, and a current position past zero. Pause, stop and destroy then store the record read
		// back below.
		controller.pause().stop().destroy();
		DBInfo record = GetSQliteManger.getDataBaseManger(RuntimeEnvironment.getApplication()).queryDBInfo("101");
		assertNotNull(record);
		// The source is saved as videocome, and the saved atime equals the 100000 ms total that
		// the broadcasts report as cDuration.
		assertEquals("letv", record.getVideocome());
		assertEquals("1", record.getPlayflag());
		assertTrue(record.getPtime() > 0);
		assertEquals(100000, record.getAtime());
	}

	@Test
	public void playControlOffLetsOnlyListedModelsPlay() {
		// The first read loads the current play-control answer. setPlaycontrol then turns control
		// OFF with MiBOX as the only allowed model, and the second read picks that up.
		WebAddress.playcontrolInfo = Util.getQQDataSet(WebAddress.playcontrol).getPlaycontrolInfo();
		StubServer.setPlaycontrol("OFF", Arrays.asList("MiBOX"), null);
		WebAddress.playcontrolInfo = Util.getQQDataSet(WebAddress.playcontrol).getPlaycontrolInfo();
		// The default model is not on the list, so the player finishes during setup and toasts the
		// control message.
		PlayVideoActivity refused = Robolectric.buildActivity(PlayVideoActivity.class, playIntent("101", 0, 0)).setup().get();
		assertTrue(refused.isFinishing());
		assertEquals(WebAddress.playcontrolInfo.getMessage(), lastToast());

		// With the model on the list, the same intent plays.
		ShadowBuild.setModel("MiBOX");
		play(Robolectric.buildActivity(PlayVideoActivity.class, playIntent("101", 0, 0)));
	}

	@Test
	public void resumesTheRecordedPositionAndGoesToTheNextEpisode() {
		// ispaly with ptime 40000 asks for a resume at 40 s; the wait allows 1 s of slack (at
		// least 39000 ms).
		Intent intent = playIntent("201", 0, 0).putExtra("ispaly", true).putExtra("ptime", 40000);
		PlayVideoActivity player = play(Robolectric.buildActivity(PlayVideoActivity.class, intent));
		VideoView view = player.findViewById(R.id.playvideo_videoview);
		assertTrue(waitFor(() -> view.mMediaPlayer.getCurrentPosition() >= 39000));

		// btn06 moves to the next episode; its title must show "第2集" before the new position is
		// checked.
		player.findViewById(R.id.playvideo_btn06).performClick();
		assertTrue(waitFor(() -> view.mMediaPlayer != null && view.mMediaPlayer.isPlaying()
				&& ((android.widget.TextView) player.findViewById(R.id.playvideo_name_text)).getText().toString().contains("第2集")));
		// The new episode starts under 39000 ms, so the recorded position is not carried over to
		// it.
		assertTrue(view.mMediaPlayer.getCurrentPosition() < 39000);
	}

	@Test
	public void menuSwitchesResolutionSourceAndScaleAndSeeks() {
		PlayVideoActivity player = play(Robolectric.buildActivity(PlayVideoActivity.class, playIntent("101", 0, 0)));
		VideoView view = player.findViewById(R.id.playvideo_videoview);
		// the D-pad seeks forward once the key is let go
		press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		// press sends key down and up, and the position must then pass 5000 ms.
		assertTrue(waitFor(() -> view.mMediaPlayer.getCurrentPosition() > 5000));
		// a finished seek doesn't hold up the main thread
		ReflectionHelpers.setField(player, "isseeking", true);
		long start = System.currentTimeMillis();
		ReflectionHelpers.<MediaPlayer.OnSeekCompleteListener>getField(player, "mSeekCompleteListener").onSeekComplete(view.mMediaPlayer);
		assertTrue(System.currentTimeMillis() - start < 1000);

		press(player, KeyEvent.KEYCODE_MENU);
		// The menu key shows the centre panel that holds the source, resolution and scale lists.
		assertEquals(android.view.View.VISIBLE, player.findViewById(R.id.playvideo_certer).getVisibility());
		// The current address is kept so the switch below can be seen as a change of address.
		String first = address(view);
		player.findViewById(R.id.playvideo_btn05).requestFocus();
		android.view.ViewGroup resolutions = player.findViewById(R.id.playvideo_linearL_certer88);
		// Vid 101 lists three resolutions, the same count ResolverTest gets for its letv links.
		assertEquals(3, resolutions.getChildCount());
		resolutions.getChildAt(0).findViewById(R.id.playsystle_item_ok).performClick();
		assertTrue(waitFor(() -> view.mMediaPlayer != null && view.mMediaPlayer.isPlaying()
				&& !first.equals(address(view))));

		player.findViewById(R.id.playvideo_btn01).requestFocus();
		android.view.ViewGroup sources = player.findViewById(R.id.playvideo_linearL_certer);
		// Five sources are listed. Picking the first one restarts playback at an address ending in
		// .flv.
		assertEquals(5, sources.getChildCount());
		sources.getChildAt(0).findViewById(R.id.selectinput_ok).performClick();
		assertTrue(waitFor(() -> view.mMediaPlayer != null && view.mMediaPlayer.isPlaying()
				&& address(view).endsWith(".flv")));

		// isfull is a static toggle, so the test compares it with its value before the click
		// rather than with a fixed value.
		boolean full = PlayVideoActivity.isfull;
		player.findViewById(R.id.playvideo_btn08).requestFocus();
		((android.view.ViewGroup) player.findViewById(R.id.playvideo_linearL_certer99)).getChildAt(0).findViewById(R.id.playsystle_item_ok).performClick();
		assertEquals(!full, PlayVideoActivity.isfull);
		// After the scale change, the video's container is laid out 1280 wide.
		assertEquals(1280, player.findViewById(R.id.playvideo_videoview_linear).getLayoutParams().width);
	}

	@Test
	public void segmentedSourceStartsEachResolutionAndTheNextEpisodeFromItsOwnParts() {
		// parent 1 starts vid 201 on its second source entry, one whose episodes play as several
		// parts.
		PlayVideoActivity player = play(Robolectric.buildActivity(PlayVideoActivity.class, playIntent("201", 1, 0)));
		VideoView view = player.findViewById(R.id.playvideo_videoview);
		String first = address(view);
		press(player, KeyEvent.KEYCODE_MENU);
		player.findViewById(R.id.playvideo_btn05).requestFocus();
		android.view.ViewGroup resolutions = player.findViewById(R.id.playvideo_linearL_certer88);
		// the resolution in use stands last
		View current = resolutions.getChildAt(resolutions.getChildCount() - 1);
		resolutions.getChildAt(0).findViewById(R.id.playsystle_item_ok).performClick();
		assertTrue(waitFor(() -> view.mMediaPlayer != null && view.mMediaPlayer.isPlaying() && !first.equals(address(view))));
		// back on the first resolution, the part offsets are its own two
		current.findViewById(R.id.playsystle_item_ok).performClick();
		assertTrue(waitFor(() -> view.mMediaPlayer != null && view.mMediaPlayer.isPlaying() && first.equals(address(view))));
		// After coming back, sc_longList holds exactly two part offsets, the first resolution's
		// own and not the other resolution's.
		assertEquals(2, ReflectionHelpers.<java.util.List<?>>getField(player, "sc_longList").size());

		// the next episode, asked for midway, starts at its beginning
		view.mMediaPlayer.seekTo(30000);
		// Waits until a play-state broadcast reports mDuration of at least 30000, so the player
		// has taken the seek before the next-episode click.
		assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> i.getLongExtra("mDuration", 0) >= 30000)));
		player.findViewById(R.id.playvideo_btn06).performClick();
		// The new address must be the next episode's, and the player must already be playing it.
		assertTrue(waitFor(() -> view.mMediaPlayer != null && view.mMediaPlayer.isPlaying() && address(view).contains("201s2e2")));
		// Under 29000 ms: the new episode starts from its beginning, not at the 30 s reached in
		// the previous one.
		assertTrue(view.mMediaPlayer.getCurrentPosition() < 29000);
	}
}
