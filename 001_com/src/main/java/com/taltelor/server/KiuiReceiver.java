/*
 * Copies playback state from a broadcast's extras into a fresh map, publishes it as WebServer.mHm
 * and sets WebServer.isReceive.
 */
package com.taltelor.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class KiuiReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		String isplay = intent.getStringExtra("isplay");
		// Missing duration extras default to 0 and are stored as decimal strings, for example "0".
		long mDuration = intent.getLongExtra("mDuration", 0);
		long cDuration = intent.getLongExtra("cDuration", 0);
		String isPlaying = intent.getStringExtra("isPlaying");
		
		//保存播放状态供WebServer使用
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("isplay", isplay);
		hm.put("mDuration", mDuration + "");
		hm.put("cDuration", cDuration + "");
		hm.put("isPlaying", isPlaying);
		//填好后再换上，WebServer读到的总是完整的状态
		WebServer.mHm = hm;
		WebServer.isReceive = true;
	}
}
