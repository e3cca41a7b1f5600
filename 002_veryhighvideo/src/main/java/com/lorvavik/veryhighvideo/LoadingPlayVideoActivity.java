/*
 * Works out which source and episode to play for a video id passed in the intent, then starts
 * PlayVideoActivity and closes itself. The intent supplies vid and collect, the episode index. A
 * worker thread fetches the video's details as XML and posts message 1 to handler, which runs
 * playMovie on the main thread. playMovie prefers the source stored locally for that video and
 * falls back to the first source with enough episodes. Its failure paths post message 0, which
 * shows a no-video toast and finishes.
 */
package com.lorvavik.veryhighvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lorvavik.veryhighvideo.constant.PicConstant;
import com.lorvavik.veryhighvideo.db.DBInfo;
import com.lorvavik.veryhighvideo.db.DataBaseManger;
import com.lorvavik.veryhighvideo.db.GetSQliteManger;
import com.lorvavik.veryhighvideo.info.CoderateInfo;
import com.lorvavik.veryhighvideo.info.DataSet;
import com.lorvavik.veryhighvideo.info.VideoIntrInfo;
import com.lorvavik.veryhighvideo.info.VideourlInfo;
import com.lorvavik.veryhighvideo.tools.Util;

import java.util.ArrayList;

/**
 * 播放页转跳
 */
public class LoadingPlayVideoActivity extends Activity {

	/**
	 * True from this screen's onCreate until its onDestroy.
	 */
	public static boolean ispalyac = false;
	private String vid = "";
	private int collect = 0;
	private VideoIntrInfo videoIntrInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ispalyac = true;
		initdata();
	}

	private void initdata() {
		Intent intent = getIntent();
		// A missing intent or an empty vid ends the screen at once, before any layout is set.
		if (intent == null) {
			handler.sendEmptyMessage(0);
			return;
		}
		vid = intent.getStringExtra("vid");
		collect = intent.getIntExtra("collect", 0);

		if (vid == null || vid.equals("")) {
			handler.sendEmptyMessage(0);
			return;
		}
		setContentView(R.layout.loading_ac);
		getWebData();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isexit)
				return;
			switch (msg.what) {
			case 0:
				// 没东西

				Util.toastMsg(LoadingPlayVideoActivity.this,
						getString(R.string.sorry_not_video));
				finish();
				break;
			case 1:
				playMovie();

				break;
			case 2:
				// A failed fetch only shows the network hint, and the screen stays open.
				Util.netErrorHint(LoadingPlayVideoActivity.this);
				break;
			}
		}
	};
	/**
	 * Set in onDestroy so that a fetch finishing late does not act on a closed screen.
	 */
	private boolean isexit = false;

	private void getWebData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DataSet ds = Util
						.getXMLData(
								LoadingPlayVideoActivity.this,
								"http://api.videosite.example/index.php?s=xml-veryhdvodlist-vid-"
										+ vid);

				Util.printMsg("LoadingPlayVideoActivity", "微信中===得到影片详细信息",
						"http://api.videosite.example/index.php?s=xml-veryhdvodlist-vid-"
								+ vid);
				// Only the first detail entry of the result is used.
				if (ds != null
						&& ds.getVideoClassObject().getVdeoIntrInfo_list() != null
						&& ds.getVideoClassObject().getVdeoIntrInfo_list()
								.size() > 0) {
					videoIntrInfo = ds.getVideoClassObject()
							.getVdeoIntrInfo_list().get(0);
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}

			}
		}).start();
	}

	int inputView_flag = 0;

	public void playMovie() {

		try {
			// The source index defaults to 0 when no stored source matches.
			inputView_flag = 0;
			DataBaseManger db = GetSQliteManger
					.getDataBaseManger(LoadingPlayVideoActivity.this);
			DBInfo dbinfo = db.queryDBInfo(videoIntrInfo.getVideoid());

			// come is the source saved in the local record for this video, and it is used only
			// when non-empty.
			String come = null;
			if (dbinfo != null && dbinfo.getVideocome() != null
					&& !dbinfo.getVideocome().equals(""))
				come = dbinfo.getVideocome();

			if (videoIntrInfo.getCoderateInfo_list().size() > 0) {
				PicConstant.getPicInit();

				if (come != null) {

					for (int i = 0; i < videoIntrInfo.getCoderateInfo_list()
							.size(); i++) {
						CoderateInfo cinfo = videoIntrInfo
								.getCoderateInfo_list().get(i);
						if (cinfo.getPlayer().equals(come)) {
							inputView_flag = i;
							break;
						}
					}

				}

				ArrayList<VideourlInfo> videourlInfo_list = videoIntrInfo
						.getCoderateInfo_list().get(inputView_flag)
						.getVideourlInfo_list();

				// If the chosen source has too few episodes, the first source with more than
				// collect episodes is taken instead. Example: with sources of 3 and 10 episodes,
				// the stored source first and collect 5, 5 > 2, so the search skips index 0 (5 < 3
				// fails) and picks index 1.
				if (collect > videourlInfo_list.size() - 1) {
					inputView_flag = -1;
					for (int i = 0; i < videoIntrInfo.getCoderateInfo_list()
							.size(); i++) {
						CoderateInfo cinfo = videoIntrInfo
								.getCoderateInfo_list().get(i);
						if (collect < cinfo.getVideourlInfo_list().size()) {
							inputView_flag = i;
							break;
						}
					}
				}

				// -1 means no source has that episode.
				if (inputView_flag == -1)
					handler.sendEmptyMessage(0);
				else {
					Intent intent = new Intent(LoadingPlayVideoActivity.this,
							PlayVideoActivity.class);
					// parent is the source index, and child is the episode index within that
					// source.
					intent.putExtra("parent", inputView_flag);
					intent.putExtra("child", collect);
					intent.putExtra("videoIntrInfo", videoIntrInfo);
					startActivity(intent);
					finish();
				}
			} else {
				handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onDestroy() {
		isexit = true;
		ispalyac = false;
		super.onDestroy();
	}
}
