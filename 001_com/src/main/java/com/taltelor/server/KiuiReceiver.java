package com.taltelor.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class KiuiReceiver extends BroadcastReceiver{
	private Context mContext;
	private HashMap<String, String> authInfo = new HashMap<String, String>();
    private String baseUrl = "http://auth.sample.example/auth.php";
    private String queryUrl;
    private String oemId = android.os.Build.MODEL;
	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		String action = intent.getAction();
		
		String isplay = intent.getStringExtra("isplay");
		long mDuration = intent.getLongExtra("mDuration", 0);
		long cDuration = intent.getLongExtra("cDuration", 0);
		String isPlaying = intent.getStringExtra("isPlaying");
		
		//保存播放状态供WebServer使用
		WebServer.mHm = new HashMap<String, String>();
		WebServer.mHm.put("isplay", isplay);
		WebServer.mHm.put("mDuration", mDuration + "");
		WebServer.mHm.put("cDuration", cDuration + "");
		WebServer.mHm.put("isPlaying", isPlaying);
		WebServer.isReceive = true;
	}
}
