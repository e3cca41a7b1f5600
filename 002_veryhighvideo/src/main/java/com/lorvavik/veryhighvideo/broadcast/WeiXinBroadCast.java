/*
 * Relays broadcasts to the player. While PlayVideoActivity.ispalyac is set, it re-sends them as
 * "android.action.weixin.changerplay" with a "key" code; otherwise it opens the loading playback
 * screen. Key "3" carries a control action, key "2" updates only the collect state for the vid
 * already playing, and key "1" switches to another vid.
 */
package com.lorvavik.veryhighvideo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvavik.veryhighvideo.LoadingPlayVideoActivity;
import com.lorvavik.veryhighvideo.PlayVideoActivity;

/**
 * 此类是 接收 微信的广播  
 */
public class WeiXinBroadCast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("WeiXinBroadCast ===  start");
		if(PlayVideoActivity.ispalyac){ //在视频播放时
			String action = intent.getStringExtra("action");
			if(action != null && !action.equals("")){
				Intent p_intent = new Intent("android.action.weixin.changerplay");
				p_intent.putExtra("action", action);
				if(action.equals("goto")){
					// Only "goto" carries a position, which defaults to 0 when absent.
					p_intent.putExtra("position", intent.getIntExtra("position", 0));
				}
				p_intent.putExtra("key", "3");
				context.sendBroadcast(p_intent);
			}else{ //key 1 2 
				String vid = intent.getStringExtra("vid");
				if(vid != null && !vid.equals("")){
					// A vid matching PlayVideoActivity.p_vid means the same video is playing, so
					// only its collect state is relayed.
					if(PlayVideoActivity.p_vid != null && vid.equals(PlayVideoActivity.p_vid)){ //此时 只需要设置 收藏 key 2
						Intent p_intent = new Intent("android.action.weixin.changerplay");
						p_intent.putExtra("key", "2");
						p_intent.putExtra("collect", intent.getIntExtra("collect", 0)); //收藏状态
						context.sendBroadcast(p_intent);
					}else{ //切换播放
						Intent p_intent = new Intent("android.action.weixin.changerplay");
						p_intent.putExtra("key", "1");
						p_intent.putExtra("vid", intent.getStringExtra("vid"));
						p_intent.putExtra("collect", intent.getIntExtra("collect", 0)); //收藏状态
						context.sendBroadcast(p_intent);
					}
				}
			}
		}else{ //不在视频播放时
			startPlay(context, intent);
		}
	}
	
	
	/**
	 * Skipped while LoadingPlayVideoActivity.ispalyac is set, so repeated broadcasts open no
	 * second loading screen. The vid is passed unchecked and may be null.
	 */
	private void startPlay(Context context, Intent intent){
		if(!LoadingPlayVideoActivity.ispalyac){
			String vid = intent.getStringExtra("vid");
			int collect = intent.getIntExtra("collect", 0);
			
			Intent intent_pid = new Intent(context, LoadingPlayVideoActivity.class);
			intent_pid.putExtra("vid", vid);
			intent_pid.putExtra("collect", collect);
			intent_pid.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent_pid); //打开播放界面
		}
	}

}
