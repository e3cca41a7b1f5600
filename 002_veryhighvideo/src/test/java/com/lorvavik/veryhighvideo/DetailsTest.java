package com.lorvavik.veryhighvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorvavik.veryhighvideo.db.DBInfo;
import com.lorvavik.veryhighvideo.db.DataBaseManger;
import com.lorvavik.veryhighvideo.db.GetSQliteManger;
import com.lorvavik.veryhighvideo.info.VideoIntrInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** V3 details screen and V4 favourite toggle. */
public class DetailsTest extends AppTestBase {

	static InformationActivity details(String vid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class).putExtra("vid", vid);
		InformationActivity a = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
		assertTrue(waitFor(() -> text(a, R.id.information_name).length() > 0));
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean shows(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	/** The icon of source button i in the source row. */
	static int icon(Activity a, int i) {
		View item = ((ViewGroup) a.findViewById(R.id.information_input_linear)).getChildAt(i);
		return shadowOf(((ImageView) item.findViewById(R.id.selectinput_image)).getDrawable()).getCreatedFromResId();
	}

	/** Source button i; the source row shows while the play button has focus. */
	static View source(Activity a, int i) {
		a.findViewById(R.id.information_ac_selectbtn).requestFocus();
		return ((ViewGroup) a.findViewById(R.id.information_input_linear)).getChildAt(i).findViewById(R.id.selectinput_ok);
	}

	static View nameButton(Activity a, int i) {
		return ((ViewGroup) a.findViewById(R.id.information_ac_addlink)).getChildAt(i).findViewById(R.id.ator_button);
	}

	static void click(Activity a, View v) {
		v.requestFocus();
		key(a, KeyEvent.KEYCODE_DPAD_CENTER);
	}

	/** A key to the focused view, once it has been laid out (keys reach only laid-out views). */
	static void key(Activity a, int code) {
		assertTrue(waitFor(() -> a.getWindow().getDecorView().findFocus().getWidth() > 0));
		press(a, code);
	}

	@Test
	public void detailsShowTheVideoAndPlayIt() {
		InformationActivity a = details("101");
		assertEquals("铁血雄关", text(a, R.id.information_name));
		assertEquals("电影", text(a, R.id.information_class_name));
		assertEquals("导演：陈默", text(a, R.id.information_director));
		assertEquals("8", text(a, R.id.information_sorce));
		assertEquals(".6", text(a, R.id.information_sorce_last));
		assertEquals(4.3f, ((RatingBar) a.findViewById(R.id.information_rating)).getRating(), 0.01f);
		// director first, then actors, three buttons at most
		assertEquals("陈默", ((TextView) nameButton(a, 0)).getText().toString());
		assertEquals("宋晓雨", ((TextView) nameButton(a, 2)).getText().toString());
		assertEquals(3, ((ViewGroup) a.findViewById(R.id.information_ac_addlink)).getChildCount());
		// five sources; the chosen one lit, a player without its own icon gets the generic one
		assertEquals(5, ((ViewGroup) a.findViewById(R.id.information_input_linear)).getChildCount());
		assertEquals(R.drawable.letv_yes, icon(a, 0));
		assertEquals(R.drawable.youku_no, icon(a, 1));
		assertEquals(R.drawable.jiaodian_no, icon(a, 3));
		assertTrue(shows(a.findViewById(R.id.information_playselect_linear88), "1"));
		assertEquals("播放", text(a, R.id.information_ac_selectbtn));

		click(a, a.findViewById(R.id.information_ac_selectbtn));
		// (the player itself is PlayerTest's; one left running would write records into later tests)
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(0, play.getIntExtra("parent", -1));
		assertEquals(0, play.getIntExtra("child", -1));
		assertEquals("101", ((VideoIntrInfo) play.getSerializableExtra("videoIntrInfo")).getVideoid());
	}

	@Test
	public void nameButtonsKeepTheirOwnListsAndRightEntersRelated() {
		InformationActivity a = details("101");
		View list = a.findViewById(R.id.information_about_groom);
		nameButton(a, 1).requestFocus();
		assertTrue(waitFor(() -> shows(list, "黑色黎明")));
		assertFalse(shows(list, "风云再起"));
		nameButton(a, 0).requestFocus();
		assertTrue(waitFor(() -> shows(list, "深海营救")));
		// back on the actor: the list it loaded is shown again from its own slot
		nameButton(a, 1).requestFocus();
		assertTrue(shows(list, "黑色黎明"));
		assertFalse(shows(list, "深海营救"));

		// related videos: RIGHT enters the list, OK opens that video's details
		a.findViewById(R.id.information_ac_aboutbtn).requestFocus();
		assertTrue(waitFor(() -> ((ViewGroup) a.findViewById(R.id.information_intr_groom)).getChildCount() > 0));
		key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		key(a, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(InformationActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("102", next.getStringExtra("vid"));
	}

	@Test
	public void seriesShowsEpisodeSynopsesAndContinuesTheRecordedSource() {
		DataBaseManger db = GetSQliteManger.getDataBaseManger(RuntimeEnvironment.getApplication());
		db.insertdata(new DBInfo("201", "山河岁月", "8.8", "", "", "qq", 3, 5000, 60000, "0", 0L, 1L, "1", "4"), true);
		InformationActivity a = details("201");
		// the recorded source leads the row, lit; play continues its episode
		assertEquals(R.drawable.tengxun_yes, icon(a, 0));
		assertEquals("继续播放第4集", text(a, R.id.information_ac_selectbtn));
		ViewGroup grid = a.findViewById(R.id.information_playselect_linear88);
		assertEquals(6, ((ViewGroup) grid.getChildAt(0).findViewById(R.id.tuijian_h_linear)).getChildCount());

		// another source lights up and starts at episode 1; an episode's synopsis arrives on focus
		click(a, source(a, 1));
		assertEquals(R.drawable.tengxun_no, icon(a, 0));
		assertEquals(R.drawable.letv_yes, icon(a, 1));
		assertEquals("播放第1集", text(a, R.id.information_ac_selectbtn));
		// (focus asked by a view not yet attached follows the platform's touch-mode default, on a TV off)
		((ViewGroup) grid.getChildAt(0).findViewById(R.id.tuijian_h_linear)).getChildAt(2).findViewById(R.id.playselect_grid_name).requestFocus();
		assertTrue(waitFor(() -> "第3集".equals(text(a, R.id.information_playselect_infortext1))));
		assertEquals("家中变故，他不得不中断学业。", text(a, R.id.information_playselect_infortext));

		click(a, source(a, 0));
		click(a, a.findViewById(R.id.information_ac_selectbtn));
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(1, play.getIntExtra("parent", -1));
		assertEquals(3, play.getIntExtra("child", -1));
		assertTrue(play.getBooleanExtra("ispaly", false));
		assertEquals(5000, play.getIntExtra("ptime", 0));
	}

	@Test
	public void noSourcesAndNoVidAreTold() {
		InformationActivity a = details("133");
		assertEquals("暂无播放地址", text(a, R.id.information_ac_selectbtn));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class);
		InformationActivity none = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
		assertTrue(waitFor(() -> none.isFinishing()));
		assertEquals(none.getString(R.string.sorry_not_video), lastToast());
	}

	@Test
	public void favouriteToggleKeepsTheHistory() {
		DataBaseManger db = GetSQliteManger.getDataBaseManger(RuntimeEnvironment.getApplication());
		InformationActivity a = details("101");
		View coller = a.findViewById(R.id.information_ac_collerbtn);
		click(a, coller);
		assertEquals("已收藏", text(a, R.id.information_ac_collerbtn));
		assertEquals("1", db.queryDBInfo("101").getIscollect());
		assertEquals("已收藏", text(details("101"), R.id.information_ac_collerbtn));
		click(a, coller);
		assertEquals("收藏影片", text(a, R.id.information_ac_collerbtn));
		assertFalse(db.isdb("101"));

		// a video in the history keeps its row when its favourite goes
		db.insertdata(new DBInfo("102", "风云再起", "7.9", "", "", "sohu", 0, 1000, 60000, "0", 0L, 1L, "1", "1"), true);
		InformationActivity b = details("102");
		click(b, b.findViewById(R.id.information_ac_collerbtn));
		assertEquals("1", db.queryDBInfo("102").getIscollect());
		click(b, b.findViewById(R.id.information_ac_collerbtn));
		assertEquals("0", db.queryDBInfo("102").getIscollect());
		assertEquals("1", db.queryDBInfo("102").getPlayflag());
	}
}
