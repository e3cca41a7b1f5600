// Stand-in for the analytics service client (see the class comment and README).
package com.umeng.analytics;

import android.content.Context;

/**
 * Stands in for the analytics service's client: the activities mark the start and end of each
 * screen session with these two calls. Nothing is reported anywhere.
 */
public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
