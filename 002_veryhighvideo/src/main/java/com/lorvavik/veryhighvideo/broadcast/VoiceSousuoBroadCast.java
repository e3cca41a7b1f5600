/*
 * Opens the search screen with a non-empty "movie" extra as voice_str, but only while
 * PlayVideoActivity.ispalyac is false.
 */
package com.lorvavik.veryhighvideo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvavik.veryhighvideo.PlayVideoActivity;
import com.lorvavik.veryhighvideo.SouSuoActivity;

/**
 * 此类是 接收 语音搜索的广播  从语音那服务获得
 */
public class VoiceSousuoBroadCast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String voice_str = intent.getStringExtra("movie");
		if(voice_str != null && !voice_str.equals("")  && !PlayVideoActivity.ispalyac){ //在视频播放时，不接收 语音搜索广播
			Intent intent1 = new Intent(context, SouSuoActivity.class);
			intent1.putExtra("voice_str", voice_str);
			// NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP
			// removes screens stacked above an existing search screen.
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent1);
		}
	}
}
