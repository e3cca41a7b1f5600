/*
 * Launch router that forwards to another screen and closes itself. It first starts a background
 * thread that fetches play-control data into WebAddress.playcontrolInfo, then routes immediately
 * from the launching intent's extras without waiting for that fetch. A "weixin" extra of "1" takes
 * priority and goes to loading playback. Otherwise the "type" extra picks the main, information,
 * collection or search screen. A missing intent or type falls back to the main screen with pid
 * "1".
 */
package com.lorvavik.veryhighvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorvavik.veryhighvideo.info.DataSet;
import com.lorvavik.veryhighvideo.tools.Util;
import com.lorvavik.veryhighvideo.tools.WebAddress;
import com.umeng.analytics.MobclickAgent;

public class LogoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo_ac);
		// 播放控制信息，PlayVideoActivity.isPlayAllowed() 读取
		new Thread(new Runnable() {
			@Override
			public void run() {
				DataSet dataSet = Util.getQQDataSet(WebAddress.playcontrol);
				// A null result leaves any earlier playcontrolInfo value in place.
				if (dataSet != null) {
					WebAddress.playcontrolInfo = dataSet.getPlaycontrolInfo();
				}
			}
		}).start();
		// Nothing joins the thread, so the next screen may start before playcontrolInfo is set.
		intentView();
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void intentView(){
		Intent intent = getIntent();
		
		if(intent != null){
			String weixin = intent.getStringExtra("weixin");
			// The null check comes first because equals would throw on a missing extra.
			if(weixin != null && weixin.equals("1")){
				String vid = intent.getStringExtra("vid");
				// An absent "collect" extra becomes 0.
				int collect = intent.getIntExtra("collect", 0);
				
				Intent intent_pid = new Intent(this, LoadingPlayVideoActivity.class);
				intent_pid.putExtra("vid", vid);
				intent_pid.putExtra("collect", collect);
				startActivity(intent_pid); //打开播放界面
				finish();
			}else{
				String type = intent.getStringExtra("type");
				String pid = intent.getStringExtra("pid");
				String vid = intent.getStringExtra("vid");
				String voice_str = intent.getStringExtra("movie");
				// An absent or empty type takes the same default path as a missing intent.
				if(type != null && !type.equals("")){
					if(type.equals("1")){ //1 跳到VeryHighVideoActivity
						// Type "1" without a pid, or type "2" without a vid, ends in errorHint
						// rather than the default screen.
						if(pid != null && !pid.equals("")){
							Intent intent_pid = new Intent(this, VeryHighVideoActivity.class);
							intent_pid.putExtra("pid", pid);
							startActivity(intent_pid);
							finish();
						}else{
							errorHint();
						}
					}else if(type.equals("2")){ //2 跳到InformationActivity   点播节目
						if(vid != null && !vid.equals("")){
							Intent intent_vid = new Intent(this, InformationActivity.class);
							intent_vid.putExtra("vid", vid);
							startActivity(intent_vid);
							finish();
						}else{
							errorHint();
						}
					}else if(type.equals("3")){ //3 跳到CollectActivity   我的收藏界面
						Intent intent1 = new Intent(this, CollectActivity.class);
						startActivity(intent1);
						finish();
					}else{ //其他 进到搜索界面  通过关键字搜索
						Intent intent1 = new Intent(this, SouSuoActivity.class);
						if(voice_str != null && !voice_str.equals("")){ //语音搜索关键字
							intent1.putExtra("voice_str", voice_str);
						}
						
						startActivity(intent1);
						finish();
					}
				}else{
					Intent intent_pid = new Intent(this, VeryHighVideoActivity.class);
					intent_pid.putExtra("pid", "1");
					startActivity(intent_pid);
					finish();
				}
			}
		}else{
			Intent intent_pid = new Intent(this, VeryHighVideoActivity.class);
			intent_pid.putExtra("pid", "1");
			startActivity(intent_pid);
			finish();
		}
	}
	
	/**
	 * Finishes without starting another screen, so only the toast remains.
	 */
	private void errorHint(){
		Util.toastMsg(this, getString(R.string.call_on_error));
		finish();
	}

}
