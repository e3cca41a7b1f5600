/*
 * Reads and writes strings in the private "veryhighvideo" preferences file. putValue uses commit,
 * so it blocks until the value is stored.
 */
package com.lorvavik.veryhighvideo.tools;

import android.content.Context;

/**
 * SharedPreferences 读写，键见 SharedPrefsConstant
 */
public class SharedPrefsUtil {
	private static final String NAME = "veryhighvideo";

	public static String getValue(Context context, String key, String defValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void putValue(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
