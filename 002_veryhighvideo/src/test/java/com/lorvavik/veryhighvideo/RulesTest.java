/*
 * Plain JUnit checks, run without the Robolectric base, of the score format, millisecond clock
 * text and first-letter spelling that the screens and search use.
 */
package com.lorvavik.veryhighvideo;

import static org.junit.Assert.assertEquals;

import com.lorvavik.veryhighvideo.tools.PinyinHelperUtil;
import com.lorvavik.veryhighvideo.tools.Util;

import org.junit.Test;

/** The small rules the screens show: scores, times and the pinyin initials search matches on. */
public class RulesTest {

	@Test
	public void scoreKeepsOneDecimal() {
		// 8.56 rounds up to 8.6 rather than cutting to 8.5, and a whole 7 gains ".0".
		assertEquals("8.6", Util.getSore("8.56"));
		assertEquals("7.0", Util.getSore("7"));
	}

	@Test
	public void timeIsHoursMinutesSeconds() {
		// 999 ms is under a second, so it shows as zero; 3723000 ms is 3723 s, or 1 h 2 min 3 s.
		assertEquals("00:00:00", Util.timeToStr(999));
		assertEquals("01:02:03", Util.timeToStr(3723000));
	}

	@Test
	public void initialsTakeOneUpperCaseLetterPerCharacter() {
		assertEquals("TXXG", PinyinHelperUtil.converterToFirstSpell("铁血雄关"));
		// Digits pass through unchanged between the letters.
		assertEquals("D2BX", PinyinHelperUtil.converterToFirstSpell("第2部续"));
	}
}
