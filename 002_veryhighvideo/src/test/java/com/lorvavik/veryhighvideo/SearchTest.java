/*
 * Opens the search screen, types by clicking its on-screen key buttons found by their text, and
 * reads the header and the rows added to addData. A search's header shows "(shown/total)", and its
 * first page holds at most 20 rows; focusing the last row of a page loads the next. RemotePlayTest
 * reuses open's results and cell helpers.
 */
package com.lorvavik.veryhighvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** V6: the search screen. */
public class SearchTest extends AppTestBase {

	/**
	 * A null voice opens the screen as from the menu; the screen then shows its recommendation
	 * list.
	 */
	static SouSuoActivity open(String voice) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SouSuoActivity.class).putExtra("voice_str", voice);
		return Robolectric.buildActivity(SouSuoActivity.class, intent).setup().get();
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The button of the screen (key, category, delete/clear) showing this text. */
	static Button button(View v, String text) {
		// Depth-first search that returns the first Button whose text matches exactly, or null if
		// none does.
		if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
			return (Button) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = button(((ViewGroup) v).getChildAt(i), text);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	static void click(SouSuoActivity a, String... texts) {
		for (String t : texts) {
			// A text with no button gives null and a NullPointerException here.
			button(a.getWindow().getDecorView(), t).performClick();
		}
	}

	static String head(SouSuoActivity a) {
		return ((TextView) a.findViewById(R.id.sousou_ac_listview_tuijian)).getText().toString();
	}

	/** Waits for a search's first page: "(0/total)" and its rows. */
	static boolean results(SouSuoActivity a, int total) {
		// For a total of 28 the first page holds min(28, 20) = 20 rows and the header reads
		// "(0/28)"; for a total of 1 it holds 1 row.
		return waitFor(() -> head(a).equals(str(R.string.search_result) + "\t(0/" + total + ")")
				&& a.addData.getChildCount() == Math.min(total, 20));
	}

	static TextView cell(SouSuoActivity a, int row, int id) {
		return (TextView) a.addData.getChildAt(row).findViewById(id);
	}

	/** The coloured part of a cell. */
	static String marked(TextView t) {
		Spanned s = (Spanned) t.getText();
		// Takes the first coloured span; the cell text must be a Spanned with at least one, or
		// this throws.
		ForegroundColorSpan span = s.getSpans(0, s.length(), ForegroundColorSpan.class)[0];
		return s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString();
	}

	@Test
	public void searchByInitialsConditionCategoryAndNextPage() {
		SouSuoActivity a = open(null);
		// Ten recommended rows appear before any input.
		assertTrue(waitFor(() -> a.addData.getChildCount() == 10));
		assertEquals(str(R.string.about_recommendation), head(a));
		// 键盘 T X：片名首字母，匹配的字母着色
		click(a, "T", "X");
		// T X matches one title, and the matched characters 铁血 are coloured.
		assertTrue(results(a, 1));
		assertEquals("铁血", marked(cell(a, 0, R.id.aousuo_listview_item_name1)));
		// 按主演 S：28部，焦点到第20行时追加第2页
		click(a, str(R.string.clear));
		a.findViewById(R.id.sousou_ac_btn3).performClick();
		click(a, "S");
		assertTrue(results(a, 28));
		assertEquals("苏", marked(cell(a, 0, R.id.aousuo_listview_item_maintor1)));
		// Focusing row 19, the 20th, moves the header to 20/28 and appends the remaining 8 rows.
		a.addData.getChildAt(19).requestFocus();
		assertEquals(str(R.string.search_result) + "\t(20/28)", head(a));
		assertTrue(waitFor(() -> a.addData.getChildCount() == 28));
		// 按导演 CM，再换分类电视剧
		click(a, str(R.string.clear));
		// btn2 switches the search to directors, and C M colours 陈默 in the first row.
		a.findViewById(R.id.sousou_ac_btn2).performClick();
		click(a, "C", "M");
		assertTrue(results(a, 11));
		assertEquals("陈默", marked(cell(a, 0, R.id.aousuo_listview_item_director1)));
		// Choosing the drama category narrows the same input to one title.
		click(a, str(R.string.drama));
		assertTrue(results(a, 1));
		assertEquals("山河岁月", cell(a, 0, R.id.aousuo_listview_item_name1).getText().toString());
		// 点一行打开详情
		a.addData.getChildAt(0).performClick();
		// Opening a row starts the details screen with that title's vid, 201.
		Intent details = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals("201", details.getStringExtra("vid"));
	}

	@Test
	public void emptyInputNoMatchDeleteAndCurrentCategory() {
		SouSuoActivity a = open(null);
		assertTrue(waitFor(() -> a.addData.getChildCount() == 10));
		// Searching with no input only toasts.
		a.findViewById(R.id.sousou_ac_sousuobtn).performClick();
		assertEquals(str(R.string.you_not_input), lastToast());
		// V matches nothing: the result line shows the no-result text and no rows remain.
		click(a, "V");
		TextView result = a.findViewById(R.id.sousou_ac_listview_result);
		assertTrue(waitFor(() -> result.getVisibility() == View.VISIBLE && a.addData.getChildCount() == 0));
		assertEquals(str(R.string.sorry_not_result), result.getText().toString());
		// 全删回到推荐；删一个字母则重搜余下的
		click(a, str(R.string.delete));
		assertTrue(waitFor(() -> a.addData.getChildCount() == 10 && head(a).equals(str(R.string.about_recommendation))));
		click(a, "T", "X");
		assertTrue(results(a, 1));
		// Deleting X leaves T, which is searched again and matches 8 titles.
		click(a, str(R.string.delete));
		assertEquals("T", SouSuoActivity.input_edit.getText().toString());
		assertTrue(results(a, 8));
		// The all category toasts its prefix and name.
		click(a, str(R.string.all));
		assertEquals(str(R.string.p_as) + str(R.string.all), lastToast());
	}

	@Test
	public void downOnTheBottomRowStaysAndAVoiceBroadcastSearchesTheOpenScreen() {
		SouSuoActivity a = open(null);
		// Z sits on the keyboard's bottom row, so down keeps focus on it.
		Button z = button(a.getWindow().getDecorView(), "Z");
		z.requestFocus();
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(z.isFocused());
		assertTrue(waitFor(() -> a.addData.getChildCount() == 10));
		// A keyword broadcast to the open screen fills input_edit with the keyword and searches
		// it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("lorvavik_online_movie").putExtra("movie", "铁血"));
		assertTrue(results(a, 1));
		assertEquals("铁血", SouSuoActivity.input_edit.getText().toString());
		assertEquals("铁血", marked(cell(a, 0, R.id.aousuo_listview_item_name1)));
	}
}
