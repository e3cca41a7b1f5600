/*
 * An HTTP server for remote control: query parameters become "android.action.weixin.play"
 * broadcasts, and every request is answered with the latest play state as JSON. The state is held
 * in the static mHm and isReceive fields, which are written elsewhere and read here on NanoHTTPD's
 * request threads. The constructor starts listening at once.
 */
package com.taltelor.server;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import fi.iki.elonen.NanoHTTPD;

/**
 * 手机遥控用的HTTP服务：命令转成广播交给视频应用，并回答最近的播放状态
 */
public class WebServer extends NanoHTTPD {
	//KiuiReceiver保存的播放状态
	public static volatile HashMap<String, String> mHm = new HashMap<String, String>();
	/**
	 * While false, every reply is the fixed {"isplay":"0"} whatever mHm holds.
	 */
	public static boolean isReceive = false;
	private Context mContext;

	public WebServer(int port, Context context) throws IOException {
		super(port);
		mContext = context;
		start();
	}

	@Override
	public Response serve(IHTTPSession session) {
		Map<String, String> parms = session.getParms();
		// A request without vid or action only polls the state; nothing is broadcast.
		if (parms.get("vid") != null || parms.get("action") != null) {
			Intent intent = new Intent("android.action.weixin.play");
			intent.putExtra("vid", parms.get("vid"));
			// toInt turns a missing or non-numeric value into 0; Integer.parseInt(null) also
			// throws NumberFormatException. For example, collect=abc sends 0.
			intent.putExtra("collect", toInt(parms.get("collect")));
			intent.putExtra("action", parms.get("action"));
			intent.putExtra("position", toInt(parms.get("position")));
			mContext.sendBroadcast(intent);
		}
		// Built right after the broadcast is sent, so it can still show the state from before this
		// command.
		String state = isReceive ? new JSONObject(mHm).toString() : "{\"isplay\":\"0\"}";
		return newFixedLengthResponse(Response.Status.OK, "application/json", state);
	}

	private int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
