/*
 * Turns a string into pinyin initials for its Chinese characters, keeping every other character.
 */
package com.lorvavik.veryhighvideo.tools;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音首字母
 */
public class PinyinHelperUtil {

	/**
	 * 每个汉字取拼音首字母（大写），其他字符不变
	 */
	public static String converterToFirstSpell(String chines) {
		// Only characters above 128 are looked up. Those without a pinyin reading are copied
		// unchanged. For a character with several readings, the first is used. Example: "中国a"
		// becomes "ZGa". A null argument throws.
		StringBuilder sb = new StringBuilder();
		for (char c : chines.toCharArray()) {
			String[] py = c > 128 ? PinyinHelper.toHanyuPinyinStringArray(c) : null;
			if (py != null && py.length > 0) {
				sb.append(Character.toUpperCase(py[0].charAt(0)));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
