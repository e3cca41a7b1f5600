/*
 * Resolves play addresses through PlayUrlManager.getPlayUrl for one named source of a video, using
 * addresses the test server answers, and checks the PlayUrlInfo shape for each kind. Link sources
 * fill link_list, linkone_list or linkfid_list with linkmore. Other types fill otherInfo, qq fills
 * qqMore and qqLinkMor, qiyi fills qiyiInfo and letv888 fills litv_list. The preferred quality
 * comes from the playresolvingpower shared preference.
 */
package com.lorvavik.veryhighvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvavik.veryhighvideo.info.CoderateInfo;
import com.lorvavik.veryhighvideo.info.VideoIntrInfo;
import com.lorvavik.veryhighvideo.playinfo.PlayUrlInfo;
import com.lorvavik.veryhighvideo.playinfo.PlayUrlManager;
import com.lorvavik.veryhighvideo.tools.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** V5: the play-address resolver's branches, against the stubs server. */
public class ResolverTest extends AppTestBase {

	/**
	 * Finds the source by its player name and passes that source's child-th episode address, the
	 * video's cid and child. A video without that source fails with the player name as the
	 * message.
	 */
	static PlayUrlInfo resolve(String vid, String player, int child) {
		VideoIntrInfo video = PlayerTest.video(vid);
		for (CoderateInfo c : video.getCoderateInfo_list()) {
			if (c.getPlayer().equals(player)) {
				return PlayUrlManager.getPlayUrl(RuntimeEnvironment.getApplication(), player,
						c.getVideourlInfo_list().get(child).getPlayurl(), video.getVideocid(), child);
			}
		}
		throw new AssertionError(player);
	}

	@Test
	public void linkSourcesPutThePreferredQualityFirstOrKeepTheirParts() {
		// Under the default preference the link list starts with 高清; putting "3" in
		// playresolvingpower moves 标清 to the front, with the list still three long.
		PlayUrlInfo yes = resolve("101", "letv", 0);
		assertEquals("link", yes.type);
		assertEquals("高清", yes.link_list.get(0).classname);
		assertEquals(3, yes.link_list.size());
		SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "playresolvingpower", "3");
		assertEquals("标清", resolve("101", "letv", 0).link_list.get(0).classname);

		// isbreak false: the parts stay in linkone_list, two of them, each with a resolved media
		// address.
		PlayUrlInfo parts = resolve("102", "sohu", 0);
		assertFalse(parts.isbreak);
		assertEquals(2, parts.linkone_list.size());
		assertTrue(parts.linkone_list.get(1).playurl.startsWith("http://media.example/media/"));

		// isbreak true: the fids go to linkfid_list and linkmore gets a non-empty name and two
		// links.
		PlayUrlInfo fids = resolve("103", "pptv", 0);
		assertTrue(fids.isbreak);
		assertEquals(3, fids.linkfid_list.size());
		assertFalse(fids.linkmore.classname.equals(""));
		assertEquals(2, fids.linkmore.link_list.size());
		// a fid's address is the play address with that fid
		assertTrue(fids.linkfid_list.get(1).playurl.endsWith("&from=android&fid=103s1e1q2"));
	}

	@Test
	public void otherTypesResolveThePreferredEntryThroughVphp() {
		// The preferred entry is resolved into otherInfo.playurl with a media .flv address, and
		// both entries stay listed.
		PlayUrlInfo yes = resolve("101", "youku", 0);
		assertEquals("高清", yes.otherInfo.playurl.classname);
		assertTrue(yes.otherInfo.playurl.playurl.matches("http://media.example/media/.*\\.flv"));
		assertEquals(2, yes.otherInfo.link_list.size());
		// no preferred entry: the first one is resolved instead
		PlayUrlInfo fallback = resolve("104", "kankan", 0);
		assertEquals("超清", fallback.otherInfo.playurl.classname);
		assertTrue(fallback.otherInfo.playurl.playurl.endsWith(".flv"));

		// Of three parts, the first is resolved to an .flv with a duration above zero, while the
		// second still holds a page address.
		PlayUrlInfo parts = resolve("102", "tudou", 0);
		assertEquals(3, parts.linkone_list.size());
		assertTrue(parts.linkone_list.get(0).playurl.endsWith(".flv"));
		assertTrue(parts.linkone_list.get(1).playurl.startsWith("http://media.example/page/"));
		assertTrue(parts.linkone_list.get(0).duration > 0);

		PlayUrlInfo fids = resolve("103", "funshion", 0);
		assertTrue(fids.isbreak);
		// each fid's address swaps the vid for its own
		assertEquals(3, fids.linkfid_list.stream().map(l -> l.playurl).distinct().count());
		assertTrue(fids.linkmore.link_list.get(0).playurl.endsWith(".flv"));
	}

	@Test
	public void qqTakesThePreferredFormatOrTheFirstWithAllItsParts() {
		// Three formats are offered, and the chosen one is the high_definition string with a
		// single link carrying a vkey.
		PlayUrlInfo one = resolve("101", "qq", 0);
		assertEquals(3, one.qqMore.size());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.high_definition), one.qqLinkMor.classname);
		assertEquals(1, one.qqLinkMor.link_list.size());
		assertTrue(one.qqLinkMor.link_list.get(0).playurl.contains("?vkey="));

		// Here the first format, 1080P, is taken with all three parts, each address numbered by
		// part, such as .3.mp4 for the third.
		PlayUrlInfo parts = resolve("103", "qq", 0);
		assertEquals("1080P", parts.qqLinkMor.classname);
		assertEquals(3, parts.qqLinkMor.link_list.size());
		assertTrue(parts.qqLinkMor.link_list.get(2).playurl.contains(".3.mp4?vkey="));
		assertTrue(parts.qqLinkMor.link_list.get(0).duration > 0);
	}

	@Test
	public void qiyiOrdersItsStreamsAndLetvSplitsItsPieces() {
		// qiyi streams come out in the order 超清, 高清, 流畅, 极速, and the play address itself is an
		// mp4.
		PlayUrlInfo qiyi = resolve("101", "qiyi8888", 0);
		assertEquals("超清,高清,流畅,极速", String.join(",", qiyi.qiyiInfo.link_list.stream().map(l -> l.classname).toArray(String[]::new)));
		assertTrue(qiyi.qiyiInfo.playurl.endsWith(".mp4"));
		// An answer with only an mp4 keeps no streams; vid 202's answer lacks mp4Url and keeps its
		// two.
		PlayUrlInfo mp4Only = resolve("102", "qiyi8888", 0);
		assertEquals(0, mp4Only.qiyiInfo.link_list.size());
		assertTrue(mp4Only.qiyiInfo.playurl.endsWith(".mp4"));
		// an answer without mp4Url keeps its streams
		assertEquals(2, resolve("202", "qiyi8888", 0).qiyiInfo.link_list.size());

		// letv888 splits into two pieces, the second named 清晰2 and the first an address ending
		// m3u8=ios; episode index 2 of 201 also gives two.
		PlayUrlInfo letv = resolve("101", "letv888", 0);
		assertEquals(2, letv.litv_list.size());
		assertEquals("清晰2", letv.litv_list.get(1).classname);
		assertTrue(letv.litv_list.get(0).playurl.endsWith("m3u8=ios"));
		assertEquals(2, resolve("201", "letv888", 2).litv_list.size());
	}
}
