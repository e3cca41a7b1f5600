/*
 * Plays one episode of a video on a remote-controlled screen. The launching intent supplies a
 * VideoIntrInfo, from which the code picks a source (`parent`) and an episode (`child`). The page
 * URL is resolved to a PlayUrlInfo on a worker thread, and handler message 1 turns it into stream
 * choices in `last_list`. Then setselect, or getQQPlay and qqStart, picks a URL, and playVideo
 * feeds it to VideoView. Errors and empty results move `parent` to the next source through
 * getDataInit, while completion moves `child` on. Background threads post the clock, a status
 * broadcast, seek-bar progress and periodic history saves to the main-thread handlers, and all of
 * them stop once `isdestroy` is set.
 */
package com.lorvavik.veryhighvideo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnHoverListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvavik.veryhighvideo.constant.PicConstant;
import com.lorvavik.veryhighvideo.constant.PicConstant.PicInfo;
import com.lorvavik.veryhighvideo.constant.PicConstant.ViewPicInfo;
import com.lorvavik.veryhighvideo.db.DBInfo;
import com.lorvavik.veryhighvideo.db.DataBaseManger;
import com.lorvavik.veryhighvideo.db.GetSQliteManger;
import com.lorvavik.veryhighvideo.info.CoderateInfo;
import com.lorvavik.veryhighvideo.info.VideoIntrInfo;
import com.lorvavik.veryhighvideo.pic.BitmapManager;
import com.lorvavik.veryhighvideo.playinfo.LastPlayInfo;
import com.lorvavik.veryhighvideo.playinfo.PlayUrlInfo;
import com.lorvavik.veryhighvideo.playinfo.PlayUrlInfo.LastCoutInfo;
import com.lorvavik.veryhighvideo.playinfo.PlayUrlManager;
import com.lorvavik.veryhighvideo.tools.SharedPrefsConstant;
import com.lorvavik.veryhighvideo.tools.SharedPrefsUtil;
import com.lorvavik.veryhighvideo.tools.Util;
import com.lorvavik.veryhighvideo.tools.WebAddress;
import com.lorvavik.veryhighvideo.view.VideoView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Hover listeners are used on the buttons and the seek bar, so this class is tied to API 14. All
 * playback state lives in fields that are shared by the UI thread, worker threads and Timer
 * threads.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class PlayVideoActivity extends Activity{

	/**
	 * Set true in onCreate and onResume and false in onStop and onDestroy, so other code can read
	 * whether this screen is active.
	 */
	public static boolean ispalyac=false;
	/**
	 * Id of the video being played; it is cleared at creation and again at destruction.
	 */
	public static String p_vid=null;
	/**
	 * Whether the full-screen scale is active. onCreate loads it from the playscale preference
	 * ("1" means full), and the rows built by setfull toggle it.
	 */
	public static boolean isfull=false;
	/**
	 * Milliseconds before BottomGoneTask hides the bottom bar after a prepare or a completed seek.
	 */
	private int bottomHideDelay=5000;
	private int firstBottomHideDelay=6000;
	/**
	 * Milliseconds between the last seek input and the ToTask that applies it. Each new input
	 * cancels and reschedules the task, so only the final position is sought.
	 */
	private int seekApplyDelay=2000;
	/**
	 * Milliseconds after each prepare before message 7 hides the buffering overlay and the resume
	 * hint.
	 */
	private int hintHideDelay=4000;
	
	/**
	 * Comes from the intent extra "videoIntrInfo". Its CoderateInfo list holds the sources, and
	 * each source holds its episode list.
	 */
	private VideoIntrInfo videoIntrInfo=null;
	
	private String videoname="";
	
	/**
	 * Set in onPause and onDestroy and cleared in onResume. While it is true, handler discards
	 * every message, so no view is touched while the screen is away.
	 */
	private boolean isexit=false;
	private boolean isdestroy=false;//界面销毁后后台线程结束
	
	/**
	 * Index into the source list. getDataInit wraps it back to 0 once it reaches `vsize`, so
	 * repeated errors cycle through the sources.
	 */
	private int parent=0;//播放源序号
	private int child=0;//集数序号
	private VideoView  videoView=null;
	private TextView updatabuf=null;
	private TextView name=null,director=null,maintor=null;
	private TextView feibian=null;
	private ImageView come_ig=null,video_icon=null;
	private BitmapManager bmanager=null;
	
	private RelativeLayout updatarela=null;
	private RelativeLayout time_system_re=null;
	
	private PlayUrlInfo playUrlInfo=null;
	private String player="";
	
	private RelativeLayout re_bottom=null;
	private  SeekBar seekbar=null;
	private TextView time_text=null,ctime_text=null,time_system=null;
	private RelativeLayout re_charge=null;
	private TextView re_charge_text=null;
	/**
	 * Current position and total length in milliseconds, where -1 means unknown. For segmented
	 * streams `mDuration` is placed on the combined timeline and `cDuration` is the sum of the
	 * segment lengths.
	 */
	private long mDuration=-1,cDuration=-1;
	/**
	 * True from onPrepared until a stop or switch. Most controls, the progress thread and the
	 * status broadcast are gated on it.
	 */
	private boolean isplay=false;
	/**
	 * Set by every seek input and cleared when seekto applies the seek or when playback restarts
	 * from the start.
	 */
	private boolean isseek=false;
	
	/**
	 * Besides the values listed here, the code also assigns 3 on the "qq" path and 4 on the
	 * "letv888" path.
	 */
	private int play_flag=0;//0 播放未成功
							//1多服务器
							//2 单服务器
	private int play_po=0;
	private boolean isc=false;//是否多段播放
	/**
	 * -100 is the sentinel for "no pending offset". seekto stores an in-segment offset here when
	 * the target lies in another segment, and onPrepared applies it once that segment is ready.
	 */
	private long upc=-100;//切换分段后的定位位置
	/**
	 * Cumulative end times of the segments, parallel to `sc_url`. For example, lengths 300000,
	 * 300000 and 200000 give 300000, 600000 and 800000.
	 */
	private ArrayList<Long> sc_longList=new ArrayList<Long>();
	private ArrayList<String> sc_url=new ArrayList<String>();
	
	/**
	 * Cleared by playVideo so that the one-time work in onPrepared (the pending seek and the
	 * progress thread) runs once per started URL.
	 */
	private boolean isbuf=false;//是否播放成功
	/**
	 * Subtracted from every resume position, so switching or restarting resumes slightly earlier.
	 * For example, 125000 becomes 124700.
	 */
	private long etime=300;//用于网页刷新重播时毫秒矫正
	/**
	 * True while the centre menu (`play_certer`) is open. Seeking, pause toggling and clicks on
	 * the video are ignored while it is set.
	 */
	private boolean isdis=false;
	
	private LinearLayout comeurl=null,fenurl=null,fullset=null;
	private LinearLayout video_liner=null;
	private RelativeLayout play_certer=null;
	private Button selecturl_btn=null,exit_btn=null,ps_btn=null,gono_btn=null;
	private Button fen_btn=null,next_btn=null,full_btn=null;
	private RelativeLayout pause_re=null;
	/**
	 * True while the pause overlay is shown. BottomGoneTask does not hide the bottom bar while it
	 * is set.
	 */
	private boolean ispause=false;
	/**
	 * One entry per source row, added by sourceItem in source order, so position i belongs to
	 * source i even though the current source's row is attached last.
	 */
	private ArrayList<ViewPicInfo> inputView_list=new ArrayList<ViewPicInfo>();

	/**
	 * Resume target in milliseconds, applied by onPrepared only when it is greater than 0. -1
	 * means no pending resume.
	 */
	private long seekDuration=-1;
	
	private TextView playname=null;
	
	private DataBaseManger db=null;
	
	/**
	 * Set once a play URL is obtained. It enables the history saves and the stopPlayback call in
	 * onDestroy.
	 */
	private boolean isstart=false;//是否获取到播放地址
	
	private TextView xubo_text=null;
	private LinearLayout xubo_liner=null;
	
	/**
	 * Copied from the intent extra "ispaly". While set, the first error keeps the resume position
	 * from the intent instead of overwriting it, and onPrepared clears it once that position is
	 * applied.
	 */
	private boolean iscomepaly=false;
	
	/**
	 * Number of sources. When it is 1, an error or empty result exits instead of trying the next
	 * source.
	 */
	private int vsize=0;//视频地址大小
	/**视频播放结束监听**/
	MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener(){
		// After a segment ends, the next one in `sc_url` starts. After the last segment, or for a
		// single-stream video, the episode counter advances and getDataInit reloads with `isnext`
		// set so the current stream choice (`last_flag`) is kept.
		@Override
		public void onCompletion(MediaPlayer mp) {
			if(isc){
				// `play_po` is advanced first so the size check tests whether another segment
				// exists. For example, with 3 segments, finishing index 2 makes it 3 and moves to
				// the next episode.
				play_po++;
				if(sc_url.size()>play_po){
					playVideo(sc_url.get(play_po));
				}else{
					isplay=false;
					isdis=false;
					play_po=0;
					child++;
					mDuration=-1;
					cDuration=-1;
					seekDuration=-1;
					play_certer.setVisibility(View.GONE);
					videoView.stopPlayback();
					// Tells setselect to reuse `last_flag` for the new episode instead of falling
					// back to choice 0.
					isnext=true;
					getDataInit();
				}
			}else{
				isplay=false;
				isdis=false;
				child++;
				seekDuration=-1;
				mDuration=-1;
				cDuration=-1;
				play_certer.setVisibility(View.GONE);
				videoView.stopPlayback();
				isnext=true;
				getDataInit();
			}
		} 
	};
	
	/**
	 * One timer for all bottom-bar hides. Each caller cancels `bottomGoneTask` before scheduling a
	 * new one, so only the latest hide stays pending.
	 */
	Timer bottomTimer = new Timer();
	BottomGoneTask bottomGoneTask=null;
	
	/**定位监听**/
	MediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener(){
		// Restarts the bottom-bar hide. After a user seek it restarts progress polling 2 s later,
		// because startProgressUpdates' thread stops itself as soon as `isseeking` is set.
		@Override
		public void onSeekComplete(MediaPlayer mp) {
			if(bottomGoneTask!=null){
    			bottomGoneTask.cancel();
    			bottomGoneTask=null;
    		}
			bottomGoneTask=new BottomGoneTask();
			bottomTimer.schedule(bottomGoneTask, bottomHideDelay);
			if(isseeking){
				isseeking=false;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						startProgressUpdates();
					}
				}, 2000);
			}
		} 
	};
	
	private boolean isfirst=true;
	/**准备监听**/
	MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener(){
		@Override
		public void onPrepared(MediaPlayer mp) {
			// Only the first prepare of this screen fills in and shows the bottom bar here.
			if(isfirst){
				setPic();
				isfirst=false;
				
				bottomGoneTask=new BottomGoneTask();
				bottomTimer.schedule(bottomGoneTask, firstBottomHideDelay);
			}
			
			
			// Removes the stream-change hint shown by setcharge now that the new stream is ready.
			if(re_charge.isShown()){
				re_charge.setVisibility(View.GONE);
			}
			
			isplay=true;
			ispalyac=true;
			// The block below runs once per playVideo call; later prepares of the same URL only
			// refresh the hint timer.
			if(!isbuf){
				isbuf=true;
				if(bottomGoneTask!=null){
	    			bottomGoneTask.cancel();
	    			bottomGoneTask=null;
	    		}
				bottomGoneTask=new BottomGoneTask();
				bottomTimer.schedule(bottomGoneTask, bottomHideDelay);
				
				// Applies a pending in-segment offset from seekto after switching segments, then
				// clears the sentinel.
				if(upc!=-100){
					videoView.pause();//暂停播放
					videoView.seekTo(upc);
					videoView.start();
					upc=-100;
				}
				// Applies a resume or switch position. For example, switching at 125000 ms gives
				// 124700 here, while a value of -301 (from an unknown position) is skipped.
				if(seekDuration>0){
					videoView.pause();//暂停播放
					videoView.seekTo(seekDuration);
					iscomepaly=false;
					seekDuration=-1;
					videoView.start();
				}
				// While a seek is in progress, onSeekComplete starts the polling instead.
				if(!isseeking){
					startProgressUpdates();
				}
			}
			// Hides the buffering overlay and the resume hint 4 s after every prepare.
			handler.sendEmptyMessageDelayed(7, hintHideDelay);
		} 
	};
	
	/**错误监听**/
	private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener(){
		// The same recovery as error(). With a network, a single source exits, and otherwise the
		// next source is tried at the current position less `etime`. Without a network, only a
		// hint is shown and playback is left as is.
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Util.printMsg("PlayVideoActivity", "播放出错mErrorListener", "error");
			if(Util.isNetworkstate(PlayVideoActivity.this)){
				if(vsize==1){
					exitPlay();
				}else{
					if(iscomepaly){
						iscomepaly=false;
					}else{
						seekDuration=mDuration-etime;
					}
					parent++;
					isplay=false;
					videoView.stopPlayback();
					getDataInit();
				}
			}else{
				Util.noNetHint(PlayVideoActivity.this);
			}
			return false;
		} 
	};
	
	/**缓冲监听**/
	private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener(){
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			// Shows the buffered percentage only between 1 and 99; at 0 or 100 the label is
			// hidden.
			Util.printMsg("PlayVideoActivity", "播放百分比", percent+"");
			if(percent>0&&percent!=100){
				updatabuf.setText(percent+"%");
				updatabuf.setVisibility(View.VISIBLE);
			}else{
				updatabuf.setVisibility(View.GONE);
			}
		} 
	};
	
	/**缓冲监听**/
	private MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener(){
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			// Buffering start shows the overlay with its 45 s auto-hide; buffering end or a
			// not-seekable stream hides it.
			if(what==MediaPlayer.MEDIA_INFO_BUFFERING_START){
				visibleUpdatare();
			}else if(what==MediaPlayer.MEDIA_INFO_BUFFERING_END||what==MediaPlayer.MEDIA_INFO_NOT_SEEKABLE){
				updatarela.setVisibility(View.GONE);
			}
			return false;
		} 
	};
	
	/**
	 * Timer for the 45 s auto-hide of the buffering overlay, used only by visibleUpdatare.
	 */
	Timer updatareTimer = new Timer();
	TimerTask undataTimerTask=null;
	
	/**
	 * Stream choices built from the current PlayUrlInfo. `View_list` holds one row view per choice
	 * at the same index, and `last_flag` is the index of the selected choice.
	 */
	private ArrayList<LastPlayInfo> last_list=new ArrayList<LastPlayInfo>();
	private ArrayList<View> View_list=new ArrayList<View>();
	private int last_flag=0;
	
	/**
	 * Created on the main thread, so every view change posted from worker or timer threads happens
	 * here. Message -1 hides buffering, 0 gives up, 1 builds choices, 2 tries the next source, 4
	 * hides the bar, 5 reports a failed stream, 6 applies a seek, 7 hides hints, 8 updates the
	 * clock and 9 broadcasts status.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(isexit){
				return;
			}
			switch (msg.what) {
				case -1:
					updatarela.setVisibility(View.GONE);
					break;
				case 0:
					Util.toastMsg(PlayVideoActivity.this, getString(R.string.sorry_url_notpaly));
					finish();
					break;
				// Resets the segment state before the new PlayUrlInfo is read, so nothing from the
				// previous episode or source remains.
				case 1:
					play_po=0;
					isc=false;
					sc_longList.clear();
					sc_url.clear();
					last_list.clear();
					// The "qiyi8888" player either offers one direct choice per link or, with no
					// links, plays its single `playurl` with the stream button hidden. An empty
					// URL falls through to message 2.
					if(playUrlInfo.player.equals("qiyi8888")){
						int s=playUrlInfo.qiyiInfo.link_list.size();
						if(s>0){
							play_flag=1;
							for(int i=0;i<playUrlInfo.qiyiInfo.link_list.size();i++){
								LastPlayInfo linfo=new LastPlayInfo();								
								linfo.setIstwo(false);
								linfo.setIsevery(false);
								linfo.setPlayurl(playUrlInfo.qiyiInfo.link_list.get(i).playurl);
								linfo.setPlayname(playUrlInfo.qiyiInfo.link_list.get(i).classname);
								last_list.add(linfo);
							}
							setselect();
							
						}else{
							if (!playUrlInfo.qiyiInfo.playurl.equals("")) {
								play_flag=2;
								playVideo(playUrlInfo.qiyiInfo.playurl);
								fen_btn.setVisibility(View.GONE);
							}else{
								handler.sendEmptyMessage(2);
							}
						}
					}else if(playUrlInfo.player.equals("qq")){						
						// The "qq" player builds its own choices and segment lists.
						getQQPlay();
					}else if(playUrlInfo.player.equals("letv888")){
						// The "letv888" player plays only the first entry of `litv_list`.
						if(playUrlInfo.litv_list.size()>0){
							playVideo(playUrlInfo.litv_list.get(0).playurl);
							play_flag=4;
						}else{
							handler.sendEmptyMessage(2);
						}
					}else{
						// For "link" types with select "yes", each link becomes a directly
						// playable choice. Otherwise one choice holds the whole episode list
						// (`isevery`), taken from `linkone_list` or `linkmore` depending on
						// `isbreak`.
						if(playUrlInfo.type.equals("link")){
							if(playUrlInfo.select.equals("yes")){
								if(playUrlInfo.link_list.size()>0){
									for(int i=0;i<playUrlInfo.link_list.size();i++){
										LastPlayInfo linfo=new LastPlayInfo();
										linfo.setIstwo(false);
										linfo.setIsevery(false);
										linfo.setPlayurl(playUrlInfo.link_list.get(i).playurl);
										linfo.setPlayname(playUrlInfo.link_list.get(i).classname);
										last_list.add(linfo);
									}
									setselect();
								}else{
									handler.sendEmptyMessage(2);
								}
							}else{
								if(!playUrlInfo.isbreak){
									if(playUrlInfo.linkone_list.size()>0){
										LastPlayInfo linfo=new LastPlayInfo();
										linfo.setIstwo(false);
										linfo.setIsevery(true);
										for(int i=0;i<playUrlInfo.linkone_list.size();i++){
											linfo.getPlay_list().add(playUrlInfo.linkone_list.get(i).playurl);
											linfo.getName_list().add(playUrlInfo.linkone_list.get(i).playname);
										}
										last_list.add(linfo);
										setselect();
									}else{
										handler.sendEmptyMessage(2);
									}
								}else{
									if(playUrlInfo.linkmore.link_list.size()>0){
										LastPlayInfo linfo=new LastPlayInfo();
										linfo.setIstwo(false);
										linfo.setIsevery(true);
										for(int i=0;i<playUrlInfo.linkmore.link_list.size();i++){
											linfo.getPlay_list().add(playUrlInfo.linkmore.link_list.get(i).playurl);
											linfo.getName_list().add(playUrlInfo.linkmore.link_list.get(i).playname);
										}
										last_list.add(linfo);
										setselect();
									}else{
										handler.sendEmptyMessage(2);
									}
									
								}
							}
						}else{
							// For other types with select "yes", the first choice is the direct
							// `otherInfo.playurl`. The rest are marked `istwo`, so setselect or
							// playSytle must resolve them through PlayUrlManager.getDataStr before
							// playing.
							if(playUrlInfo.select.equals("yes")){
								if(playUrlInfo.otherInfo.link_list.size()>0){
									LastPlayInfo linfo=new LastPlayInfo();
									linfo.setType(playUrlInfo.type);
									linfo.setIstwo(false);
									linfo.setIsevery(false);
									linfo.setPlayurl(playUrlInfo.otherInfo.playurl.playurl);
									linfo.setPlayname(playUrlInfo.otherInfo.playurl.classname);
									last_list.add(linfo);
									
									for(int i=0;i<playUrlInfo.otherInfo.link_list.size();i++){
										LastPlayInfo linfo1=new LastPlayInfo();
										linfo1.setType(playUrlInfo.type);
										linfo1.setIstwo(true);
										linfo1.setIsevery(false);
										linfo1.setPlayurl(playUrlInfo.otherInfo.link_list.get(i).playurl);
										linfo1.setPlayname(playUrlInfo.otherInfo.link_list.get(i).classname);
										last_list.add(linfo1);
									}
									setselect();
								}else{
									handler.sendEmptyMessage(2);
								}
							}else{
								// These episode-list choices also collect each entry's duration
								// into the time list.
								if(!playUrlInfo.isbreak){
									if(playUrlInfo.linkone_list.size()>0){
										LastPlayInfo linfo=new LastPlayInfo();
										linfo.setIstwo(true);
										linfo.setIsevery(true);
										for(int i=0;i<playUrlInfo.linkone_list.size();i++){
											linfo.getPlay_list().add(playUrlInfo.linkone_list.get(i).playurl);
											linfo.getName_list().add(playUrlInfo.linkone_list.get(i).playname);
											linfo.getTime_list().add(playUrlInfo.linkone_list.get(i).duration);
										}
										last_list.add(linfo);
										setselect();
									}else{
										handler.sendEmptyMessage(2);
									}
								}else{
									if(playUrlInfo.linkmore.link_list.size()>0){
										LastPlayInfo linfo=new LastPlayInfo();
										linfo.setIstwo(true);
										linfo.setIsevery(true);
										for(int i=0;i<playUrlInfo.linkmore.link_list.size();i++){
											linfo.getPlay_list().add(playUrlInfo.linkmore.link_list.get(i).playurl);
											linfo.getName_list().add(playUrlInfo.linkmore.link_list.get(i).playname);
											linfo.getTime_list().add(playUrlInfo.linkmore.link_list.get(i).duration);
										}
										last_list.add(linfo);
										setselect();
									}else{
										handler.sendEmptyMessage(2);
									}
									
								}
							}
						}
					}
					
					
					break;
				case 2:
					parent++;
					if(vsize==1){
						exitPlay();
					}else{
						getDataInit();
					}
					break;
				case 4:
					re_bottom.setVisibility(View.GONE);
					break;
				case 5:
					Util.toastMsg(PlayVideoActivity.this, getString(R.string.sorry_resolutionratio_notpaly));
					break;
				case 6:
					seekto();
					break;
				case 7:
					updatarela.setVisibility(View.GONE);
					xubo_liner.setVisibility(View.GONE);
					break;
				case 8:
					//显示系统时间
					Calendar c = Calendar.getInstance();
					// Builds a zero-padded clock with full-width colons. For example, 9:05:07
					// becomes "09：05：07". The clock thread refreshes it every 300 ms.
					int hour =c.get(Calendar.HOUR_OF_DAY);
					String h_str="";
					if(hour<10){
						h_str="0"+hour;
					}else{
						h_str=hour+"";
					}
					
					int minute=c.get(Calendar.MINUTE);
					String m_str="";
					if(minute<10){
						m_str="0"+minute;
					}else{
						m_str=minute+"";
					}
					
					int second =c.get(Calendar.SECOND);
					String s_str="";
					if(second<10){
						s_str="0"+second;
					}else{
						s_str=second+"";
					}
					time_system.setText(h_str+"："+m_str+"："+s_str);
					break;
				case 9:
					// Once a second, while playing, broadcasts the position, total and playing
					// flag. In segmented mode the in-segment position is shifted by the end of the
					// previous segment. For example, play_po 2 with sc_longList [300000, 600000,
					// …] and 15000 into the segment gives 615000.
					if(isplay){
						if(!isc){
							mDuration=videoView.mMediaPlayer.getCurrentPosition();
							cDuration=videoView.mMediaPlayer.getDuration();
						}else{
							mDuration=videoView.mMediaPlayer.getCurrentPosition();
							if((play_po-1)>=0){
								long s=sc_longList.get(play_po-1);
								mDuration=mDuration+s;
							}
						}
						
						Intent p_intent=new Intent("android.action.weixin.resultdata");
						p_intent.putExtra("isplay", "1");
						p_intent.putExtra("mDuration", mDuration);
						p_intent.putExtra("cDuration", cDuration);
						if(videoView!=null&&videoView.mMediaPlayer!=null){
							if(videoView.mMediaPlayer.isPlaying()){
								p_intent.putExtra("isPlaying", "true");
							}else{
								p_intent.putExtra("isPlaying", "false");
							}
						}
						sendBroadcast(p_intent);
					}
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Seek step in seek-bar units (out of 1000). Each key-down adds 2 before it is used, up to 20,
	 * and key-up resets it to 6. Holding a key therefore moves 8, 10, 12 … 20 units per repeat.
	 */
	private int seekadd=6;
	Timer toTimer=new Timer();
	ToTask toTask=null;
	
	/**
	 * True from a seek input until onSeekComplete. It stops the progress thread and keeps
	 * onPrepared from starting a new one.
	 */
	private boolean isseeking=false;
	

	/**
	 * Maps the position onto the 0–1000 bar. For example, 900000 of 3600000 ms gives 250. Any
	 * exception in this update is ignored.
	 */
	Handler progressHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			 try{
				 if(isplay){
					 if(!isc){
							mDuration=videoView.mMediaPlayer.getCurrentPosition();
							cDuration=videoView.mMediaPlayer.getDuration();
						}else{
							mDuration=videoView.mMediaPlayer.getCurrentPosition();
							if((play_po-1)>=0){
								long s=sc_longList.get(play_po-1);
								mDuration=mDuration+s;
							}
						}
					int p_se=(int)(mDuration*1000/cDuration);
					seekbar.setProgress(p_se);
					seekbar.setSecondaryProgress(p_se);
					setSeekText(mDuration,true);
				 }
			 }catch (Exception e) {
			}
		}
	};
	
	
	/**
	 * Shows the name of the chosen stream in the change hint; the next onPrepared hides it.
	 */
	private void setcharge(String msg){
		re_charge_text.setText(msg);
		re_charge.setVisibility(View.VISIBLE);
	}
	
	private void setPic(){
		// The source icon comes from PicConstant.picButtomMap by player key, with a default
		// drawable when the key or source is missing. The label is the selected choice's name, or
		// the high_definition string when it is empty.
		if(parent<videoIntrInfo.getCoderateInfo_list().size()){
			CoderateInfo cinfo=videoIntrInfo.getCoderateInfo_list().get(parent);
			if(PicConstant.picButtomMap.containsKey(cinfo.getPlayer())){
				int pic=PicConstant.picButtomMap.get(cinfo.getPlayer());
				come_ig.setImageResource(pic);
			}else{
				come_ig.setImageResource(R.drawable.come_hit_back);
			}
		}else{
			come_ig.setImageResource(R.drawable.come_hit_back);
		}
		if(last_list.size()>last_flag){
			if(last_list.get(last_flag).getPlayname()==null||last_list.get(last_flag).getPlayname().equals("")){
				feibian.setText(getString(R.string.high_definition));
			}else{
				feibian.setText(last_list.get(last_flag).getPlayname());
			}
		}else{
			feibian.setText(getString(R.string.high_definition));
		}
		re_bottom.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Builds one row of the source picker. It shows the highlighted icon when `index` equals
	 * `parent` and records the icon pair in `inputView_list` so a click can swap highlights.
	 */
	private View sourceItem(CoderateInfo cinfo,final int index){
		
		View view=LayoutInflater.from(this).inflate(R.layout.selectinput_item, null);
		Button catename=(Button) view.findViewById(R.id.selectinput_ok);
		catename.setBackgroundResource(R.drawable.selector_jiaodian);
		
		final ImageView imge=(ImageView) view.findViewById(R.id.selectinput_image);
		final PicInfo pinfo;
		if(PicConstant.picMap.containsKey(cinfo.getPlayer())){
			pinfo=PicConstant.picMap.get(cinfo.getPlayer());
			imge.setImageResource(pinfo.getPic_no());
		}else{
			pinfo=null;
			imge.setImageResource(R.drawable.jiaodian_no);
		}
		if(index==parent){
			if(pinfo!=null){
				imge.setImageResource(pinfo.getPic_yes());
			}else{
				imge.setImageResource(R.drawable.jiaodian);
			}
		}
		
		inputView_list.add(new ViewPicInfo(pinfo,imge));
		
		catename.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Reads `inputView_list` by source index, which relies on the rows being built for
				// every source in order.
				ViewPicInfo vinfo=inputView_list.get(parent);
				ImageView image=vinfo.getImage();
				if(vinfo.getPicInfo()!=null){
					image.setImageResource(vinfo.getPicInfo().getPic_no());
				}else{
					image.setImageResource(R.drawable.jiaodian_no);
				}
				
				ViewPicInfo vinfop=inputView_list.get(index);
				ImageView image_po=vinfop.getImage();
				if(vinfop.getPicInfo()!=null){
					image_po.setImageResource(vinfop.getPicInfo().getPic_yes());
				}else{
					image_po.setImageResource(R.drawable.jiaodian);
				}
				
				// Choosing the current source only resumes. Another source restarts resolution
				// from getDataInit at the current position less `etime`.
				if(parent==index){
					if(isplay){
						isdis=false;
						play_certer.setVisibility(View.GONE);
						videoView.start();
					}
				}else{
					seekDuration=mDuration-etime;
					parent=index;
					isplay=false;
					isdis=false;
					play_certer.setVisibility(View.GONE);
					videoView.stopPlayback();
					getDataInit();
				}
			}
		});
		return view;
	}
	
	private void playVideo(final String url){
		// A null or empty URL takes the same recovery path as a playback error.
		if(url==null||url.equals("")){
			error();
			return;
		}
		
		try {
			// Stopping, listener setup and setVideoPath run on a new worker thread; error() here
			// runs only if creating or starting that thread throws.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Util.printMsg("PlayVideoActivity", "开始播放视频URL", url);
					// Cleared so the next onPrepared treats this URL as new and applies any
					// pending seek.
					isbuf=false;
					isplay=false;
					videoView.stopPlayback();
					
					videoView.setOnErrorListener(mErrorListener);
					videoView.setOnInfoListener(mInfoListener);
					videoView.setOnBufferingUpdateListener(mBufferingUpdateListener);
					videoView.setOnPreparedListener(mPreparedListener);
					videoView.setOnCompletionListener(mCompletionListener);
					videoView.setOnSeekCompleteListener(mSeekCompleteListener);
					videoView.setVideoPath(url);
					
				}
			}).start();
		} catch (Exception e1) {
			error();
		}
		 
	}
	
	private void error(){
		// With a network, a single source exits. Otherwise the code records the position unless a
		// resume from the intent is still pending, advances to the next source, and re-resolves.
		Util.printMsg("PlayVideoActivity", "播放出异常了", "error");
		if(Util.isNetworkstate(PlayVideoActivity.this)){
			if(vsize==1){
				exitPlay();
			}else{
				if(iscomepaly){
					iscomepaly=false;
				}else{
					seekDuration=mDuration-etime;
				}
				parent++;
				isplay=false;
				videoView.stopPlayback();
				getDataInit();
			}
		}else{
			Util.noNetHint(PlayVideoActivity.this);
		}
	}
	
	private void visibleUpdatare(){
		// Cancels the previous auto-hide so the overlay stays up for 45 s after the latest call,
		// then posts message -1.
		if(undataTimerTask!=null){
			undataTimerTask.cancel();
			undataTimerTask=null;
		}
		updatarela.setVisibility(View.VISIBLE);
		undataTimerTask=new TimerTask(){
			@Override
			public void run() {
				handler.sendEmptyMessage(-1);
			}
		};
		updatareTimer.schedule(undataTimerTask,45000);
	}
	
	/**
	 * Starts one of the choices in `last_list`. With several choices it shows the stream button
	 * and rebuilds the rows in `View_list` and the markers in `btn_list`. Note that the
	 * single-choice branch reads `last_list.get(0)`, so at least one choice must exist.
	 */
	public void setselect(){
		View_list.clear();
		int ls=last_list.size();
		if(ls>1){
			fen_btn.setVisibility(View.VISIBLE);
			btn_list.clear();
			// A fresh load, a saved index of 0 or an index past the new list all fall back to
			// choice 0 and play its `playurl` directly.
			if(!isnext||(isnext&&last_flag==0)||last_flag>=ls){
				last_flag=0;
				for(int i=0;i<ls;i++){				
					View_list.add(playSytle(last_list.get(i),i));
				}
				LastPlayInfo linfo=last_list.get(last_flag);
				playVideo(linfo.getPlayurl());
				
			}else if(isnext&&last_flag<ls){
				for(int i=0;i<ls;i++){				
					View_list.add(playSytle(last_list.get(i),i));
				}
				
				final LastPlayInfo linfo=last_list.get(last_flag);
				if(!linfo.isIstwo()&&!linfo.isIsevery()){
//					单独播放
					playVideo(linfo.getPlayurl());
				}else if(!linfo.isIstwo()&&linfo.isIsevery()){
//					多集独立播放
				}else if(linfo.isIstwo()&&!linfo.isIsevery()){
//					二级地址解析后播放
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Resolves a second-level address off the main thread. On success the
							// choice is rewritten as direct, so later selections skip this step;
							// on failure message 5 reports it.
							String link=PlayUrlManager.getDataStr(linfo.getPlayurl(), linfo.getType());
							if(link!=null){
								linfo.setIstwo(false);
								linfo.setPlayurl(link);
								playVideo(linfo.getPlayurl());
							}else{
								handler.sendEmptyMessage(5);
							}
						}
					}).start();
				}else if(linfo.isIstwo()){
				}
			}
			isnext=false;
			
		}else{
			last_flag=0;
			isnext=false;
			fen_btn.setVisibility(View.GONE);
			// A single episode-list choice plays the first URL of its `play_list`; any other
			// single choice plays its `playurl`.
			if(last_list.get(last_flag).isIsevery()&&last_list.get(last_flag).isIstwo()){
//				多集链接，播放第一个地址
				playVideo(last_list.get(last_flag).getPlay_list().get(0));
				
			}else if(last_list.get(last_flag).isIsevery()){
//				多集链接，播放第一个地址
				playVideo(last_list.get(last_flag).getPlay_list().get(0));
			}else{
				//直接播放单个地址
				playVideo(last_list.get(last_flag).getPlayurl());
			}
			
		}	
		
	}
	
	/**
	 * Selection markers of the stream rows, index-aligned with `last_list` and `View_list`.
	 * setselect and getQQPlay clear it before rebuilding.
	 */
	private ArrayList<ImageView> btn_list=new ArrayList<ImageView>();
	/**
	 * Builds one stream-choice row and marks it when `child` equals `last_flag`. `child` here is
	 * the row index and shadows the episode field.
	 */
	public View playSytle(final LastPlayInfo linfo,final int child){
		View view=LayoutInflater.from(this).inflate(R.layout.playsystle_item, null);
		Button can=(Button) view.findViewById(R.id.playsystle_item_ok);
		
		can.setText(linfo.getPlayname());
		final ImageView ima=(ImageView) view.findViewById(R.id.playsystle_item_image);
		if(child==last_flag){
			ima.setImageResource(R.drawable.msg_f_yes);
		}
		btn_list.add(ima);
		
		can.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Clicking the selected choice only resumes. Otherwise the markers move, the hint
				// shows, and direct or second-level choices restart at the current position less
				// `etime`.
				if(child==last_flag){
					isdis=false;
					play_certer.setVisibility(View.GONE);
					videoView.start();
					Util.toastMsg(PlayVideoActivity.this,getString(R.string.p_resolution_ratio));
				}else{
					updatarela.setVisibility(View.GONE);
					setcharge(linfo.getPlayname());
					
					ImageView ima_old=btn_list.get(last_flag);
					ima_old.setImageResource(R.drawable.msg_f_no);
					
					last_flag=child;
					ImageView ima_new=btn_list.get(last_flag);
					ima_new.setImageResource(R.drawable.msg_f_yes);
					
					
					if(!linfo.isIstwo()&&!linfo.isIsevery()){
						seekDuration=mDuration-etime;
						playVideo(linfo.getPlayurl());
					}else if(!linfo.isIstwo()&&linfo.isIsevery()){
					}else if(linfo.isIstwo()&&!linfo.isIsevery()){
						seekDuration=mDuration-etime;
						new Thread(new Runnable() {
							@Override
							public void run() {
								String link=PlayUrlManager.getDataStr(linfo.getPlayurl(), linfo.getType());
								if(link!=null){
									linfo.setIstwo(false);
									linfo.setPlayurl(link);
									playVideo(linfo.getPlayurl());
								}else{
									handler.sendEmptyMessage(5);
								}
							}
						}).start();
					}else if(linfo.isIstwo()){
					}
					
					isdis=false;
					play_certer.setVisibility(View.GONE);
				}
				
			}
		});
		
		return view;
	}
	
	/**
	 * 获取播放链接
	 * @param url_web
	 */
	private void getWebData(final String url_web){
		// Shows the buffering overlay and resolves the page URL for the current source, episode
		// and category on a worker thread. A result sets `isstart` and posts message 1, while null
		// posts message 2 to try the next source.
		visibleUpdatare();
		new Thread(new Runnable() {
			@Override
			public void run() {
				playUrlInfo=PlayUrlManager.getPlayUrl(
						PlayVideoActivity.this, 
						player,
						url_web,
						videoIntrInfo.getVideocid(),
						child);
				if(playUrlInfo!=null){
					isstart=true;
					handler.sendEmptyMessage(1);
				}else{
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}
	
	/**
	 * Registers `weixinReceiver` for the "changerplay" action so external control broadcasts can
	 * pause, stop, seek or switch episodes; onDestroy unregisters it.
	 */
	private void setKeyAction(){
		//暂停 退出
		IntentFilter  infilter=new IntentFilter();
		infilter.addAction("android.action.weixin.changerplay");
		registerReceiver(weixinReceiver, infilter);
	}
	
	/**
	 * The receiver is registered before any check, so onDestroy can always unregister it. When
	 * play is not allowed or there is no network, only a hint is shown and no content view or data
	 * is loaded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ispalyac=true;
		p_vid=null;
		setKeyAction();
		if(SharedPrefsUtil.getValue(PlayVideoActivity.this, SharedPrefsConstant.playscale, "2").equals("1")){
			isfull=true;
		}else{
			isfull=false;
		}
		
		if(!isPlayAllowed()){
			Util.playcontrolHint(PlayVideoActivity.this, WebAddress.playcontrolInfo.getMessage());
		}else{
			if(Util.isNetworkstate(PlayVideoActivity.this)){
				initdata();
			}else{
				Util.noNetHint(PlayVideoActivity.this);
			}
		}
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		ispalyac=true;
		isexit=false;//暂停回来后重新处理消息
		super.onResume();
	}
	
	/**
	 * 请求数据
	 */
	private void initdata(){
		// Reads the source, episode, resume time ("ptime", in ms) and resume flag from the intent.
		// Without a VideoIntrInfo it posts message 0, which shows a toast and finishes.
		Intent intent=getIntent();
		
		if(intent!=null){
			parent=intent.getIntExtra("parent", 0);
			child=intent.getIntExtra("child", 0);
			int ptime=intent.getIntExtra("ptime", 0);
			
			iscomepaly=intent.getBooleanExtra("ispaly", false);
			
			videoIntrInfo=(VideoIntrInfo) intent.getSerializableExtra("videoIntrInfo");
			if(videoIntrInfo==null){
				handler.sendEmptyMessage(0);
			}else{
				setContentView(R.layout.playvideo_av);
				videoname=videoIntrInfo.getVideoname();
				Util.subData(videoIntrInfo.getVideoid());
				p_vid=videoIntrInfo.getVideoid();
				initView();
				
				// With no sources there is nothing to play, so the screen exits.
				vsize=videoIntrInfo.getCoderateInfo_list().size();
				if(vsize==0){
					exitPlay();
				}else{
					if(iscomepaly){
						try{
							// The resume position is shown in the hint only when it is not
							// negative. For example, ptime 60000 gives seekDuration 59700.
							seekDuration=ptime-etime;
							if(seekDuration>=0){	
								String time=Util.timeToStr(seekDuration);
								xubo_text.setText(time);
								xubo_liner.setVisibility(View.VISIBLE); 
							}
						}catch(Exception e){
							
						}
					}
					// The history-save thread starts before the first resolution, so it is already
					// running when `isstart` becomes true.
					autoUpdataTask();
					getDataInit();
				}
			}
		}else{
			handler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * Shows the "cannot play" toast and closes the screen; it is used when every option is
	 * exhausted or only one source exists.
	 */
	private void exitPlay(){
		Util.toastMsg(PlayVideoActivity.this, getString(R.string.sorry_notpaly_weburl));
		 finish();
	}
	
	/**
	 * 解析数据
	 */
	private void getDataInit(){
		// Wraps `parent` and `child` into range. Going past the last episode wraps to episode 0,
		// except that a one-episode video finishes instead.
		if(parent>=vsize){
			parent=0;
		}
		int csize=videoIntrInfo.getCoderateInfo_list().get(parent).getVideourlInfo_list().size();
		
		if(child>=csize){
			child=0;
			if(csize==1){
				finish();
				return;
			}
		}
		// Hides the next button on the last episode.
		if(child==csize-1){
			next_btn.setVisibility(View.GONE);
		}else{
			next_btn.setVisibility(View.VISIBLE);
		}
		
		// With several episodes, the titles also show the episode title, separated by a tab.
		if(csize>1){
			playname.setText(videoIntrInfo.getVideoname()+"\t"+
					videoIntrInfo.getCoderateInfo_list().get(parent).getVideourlInfo_list().get(child).getPlaytitle());
			name.setText(videoIntrInfo.getVideoname()+"\t"+
					videoIntrInfo.getCoderateInfo_list().get(parent).getVideourlInfo_list().get(child).getPlaytitle());
		}else{
			playname.setText(videoIntrInfo.getVideoname());
			name.setText(videoIntrInfo.getVideoname());
		}
		
		if(parent<vsize&&child<csize){
			String url=videoIntrInfo.getCoderateInfo_list().get(parent).getVideourlInfo_list().get(child).getPlayurl();
			player=videoIntrInfo.getCoderateInfo_list().get(parent).getPlayer();
			// Resets `play_flag` so the player-specific branch of message 1 assigns it again.
			play_flag=0;
			getWebData(url);
		}
	}
	
	private void initView(){
		// Must run after setContentView in initdata, because every lookup below depends on the
		// inflated layout.
		bmanager=new BitmapManager();
		
		videoView=(VideoView) findViewById(R.id.playvideo_videoview);
		updatabuf=(TextView) findViewById(R.id.playvideo_updataview);
		
		director=(TextView) findViewById(R.id.playvideo_director);
		maintor=(TextView) findViewById(R.id.playvideo_maintor);
		feibian=(TextView) findViewById(R.id.playvideo_se_feibian);
		xubo_text=(TextView) findViewById(R.id.playvideo_xubo);
		
		
		come_ig=(ImageView) findViewById(R.id.playvideo_se_come_ig);
		video_icon=(ImageView) findViewById(R.id.playvideo_icon);
		
		director.setText(videoIntrInfo.getDirector());
		maintor.setText(videoIntrInfo.getActor());
		
		bmanager.loadBitmap(videoIntrInfo.getPic(),video_icon);
		
		name=(TextView) findViewById(R.id.playvideo_name);
		//缓冲界面
		updatarela=(RelativeLayout) findViewById(R.id.playvideo_updatarela);
		//系统时间
		time_system_re=(RelativeLayout) findViewById(R.id.playvideo_time_system);
		//播放控制
		re_bottom=(RelativeLayout) findViewById(R.id.playvideo_bottom);
		seekbar=(SeekBar) findViewById(R.id.playvideo_Seek);
		ctime_text=(TextView) findViewById(R.id.playvideo_seekCTime);
		time_system=(TextView) findViewById(R.id.playvideo_time_text);
		time_text=(TextView) findViewById(R.id.playvideo_seekCTime_p);
		playname=(TextView) findViewById(R.id.playvideo_name_text);
		
		// TextViews only scroll their marquee while selected.
		name.setSelected(true);
		playname.setSelected(true);
		director.setSelected(true);
		maintor.setSelected(true);
		
		// Progress is stored in thousandths of the duration throughout (seek keys, hover,
		// broadcasts and seekto).
		seekbar.setMax(1000);
		
		play_certer=(RelativeLayout) findViewById(R.id.playvideo_certer);
		comeurl=(LinearLayout) findViewById(R.id.playvideo_linearL_certer);
		fenurl=(LinearLayout) findViewById(R.id.playvideo_linearL_certer88);
		fullset=(LinearLayout) findViewById(R.id.playvideo_linearL_certer99);
		video_liner=(LinearLayout) findViewById(R.id.playvideo_videoview_linear);
		xubo_liner =(LinearLayout) findViewById(R.id.playvideo_xubo_linear); 
		
		
		selecturl_btn=(Button) findViewById(R.id.playvideo_btn01);
		full_btn=(Button) findViewById(R.id.playvideo_btn08);
		exit_btn=(Button) findViewById(R.id.playvideo_btn02);
		ps_btn=(Button) findViewById(R.id.playvideo_btn03);
		gono_btn=(Button) findViewById(R.id.playvideo_btn04);
		fen_btn=(Button) findViewById(R.id.playvideo_btn05);
		next_btn=(Button) findViewById(R.id.playvideo_btn06);
		pause_re=(RelativeLayout) findViewById(R.id.playvideo_pause);
		re_charge=(RelativeLayout) findViewById(R.id.playvideo_fenbian);
		re_charge_text=(TextView) findViewById(R.id.playvideo_fenbian_text);
		
		fen_btn.setOnFocusChangeListener(onFocusChangeListener);
		full_btn.setOnFocusChangeListener(onFocusChangeListener);
		selecturl_btn.setOnFocusChangeListener(onFocusChangeListener);
		next_btn.setOnFocusChangeListener(onFocusChangeListener);
		exit_btn.setOnFocusChangeListener(onFocusChangeListener);
		ps_btn.setOnFocusChangeListener(onFocusChangeListener);
		gono_btn.setOnFocusChangeListener(onFocusChangeListener);
		
		fen_btn.setOnHoverListener(onHoverListener);
		full_btn.setOnHoverListener(onHoverListener);
		selecturl_btn.setOnHoverListener(onHoverListener);
		next_btn.setOnHoverListener(onHoverListener);
		exit_btn.setOnHoverListener(onHoverListener);
		ps_btn.setOnHoverListener(onHoverListener);
		gono_btn.setOnHoverListener(onHoverListener);
		
		// The source picker button appears only when there is more than one source to choose from.
		if(videoIntrInfo.getCoderateInfo_list().size()>1){
			selecturl_btn.setVisibility(View.VISIBLE);
		}else{
			selecturl_btn.setVisibility(View.GONE);
		}
		
		db=GetSQliteManger.getDataBaseManger(PlayVideoActivity.this);
		
		// Gives the custom VideoView the container it can resize.
		videoView.video_liner=video_liner;
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The clock thread posts message 8 every 300 ms until destruction.
				while(!isdestroy){
					handler.sendEmptyMessage(8);
					
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(isdestroy){
						break;
					}
				}
			}
		}).start();
		
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The status thread posts message 9 once a second until destruction.
				while(!isdestroy){
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(9);
					if(isdestroy){
						break;
					}
				}
			}
		}).start();
		
		// Clicking the video toggles pause when playing with the menu closed. Pausing shows the
		// bar and the clock, and resuming hides them.
		videoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isplay&&!isdis){
					if(videoView.mMediaPlayer!=null){
						if(videoView.mMediaPlayer.isPlaying()){
							ispause=true;
							pause_re.setVisibility(View.VISIBLE);
							setPic();
							videoView.mMediaPlayer.pause();
							time_system_re.setVisibility(View.VISIBLE);
						}else{
							ispause=false;
							pause_re.setVisibility(View.GONE);
							re_bottom.setVisibility(View.GONE);
							videoView.mMediaPlayer.start();
							time_system_re.setVisibility(View.GONE);
						}
					}
				}
			}
		});
		
		
		seekbar.setOnHoverListener(new OnHoverListener() {
			@Override
			public boolean onHover(View v, MotionEvent event) {
				switch (event.getAction()) {
					// Hovering over the seek bar works like the arrow keys. Playback pauses, the
					// preview time is shown from the bar's progress, and the seek is applied 2 s
					// after the last movement.
					case MotionEvent.ACTION_HOVER_MOVE:
						if(isplay&&!isdis){
							if(toTask!=null){
								toTask.cancel();
								toTask=null;
							}
							isseek=true;
							isseeking=true;
							if(bottomGoneTask!=null){
				    			bottomGoneTask.cancel();
				    			bottomGoneTask=null;
				    		}
							videoView.mMediaPlayer.pause();
							setPic();
							
							int seekP=seekbar.getProgress();
							
							setSeekText(seekP*cDuration/1000,false);
							
							if(toTask!=null){
								toTask.cancel();
								toTask=null;
							}
							toTask=new ToTask();
							toTimer.schedule(toTask, seekApplyDelay);
						}
					break;
				}
				return false;
			}
		});
	}
	
	/**
	 * Handles the centre-menu buttons by id. The menu is closed afterwards whichever button was
	 * pressed.
	 */
	public void btnOnClickListener(View v){
		switch (v.getId()) {
			case R.id.playvideo_btn02://退出
				finish();
				break;
			case R.id.playvideo_btn03://继续播放
				if(isplay){
					videoView.mMediaPlayer.start();
				}
				break;
			case R.id.playvideo_btn06://下一集
				// Moves to the next episode with the same resets as a finished episode, keeping
				// the current stream choice through `isnext`.
				isplay=false;
				isdis=false;
				child++;
				play_po=0;
				mDuration=-1;
				cDuration=-1;
				seekDuration=-1;
				play_certer.setVisibility(View.GONE);
				
				videoView.stopPlayback();
				isnext=true;
				getDataInit();
				break;
			case R.id.playvideo_btn04://重头播放
				// Restarting a segmented stream replays segment 0. A single stream seeks to 1 ms
				// and treats this like a user seek, so progress polling resumes after
				// onSeekComplete.
				if(isplay){
					if(isc){
						play_po=0;
						playVideo(sc_url.get(play_po));
					}else{
						videoView.seekTo(1);
						videoView.mMediaPlayer.start();
						isseeking=true;
						if(!updatarela.isShown()){
							visibleUpdatare();
						}
						pause_re.setVisibility(View.GONE);
						time_system_re.setVisibility(View.GONE);
						ispause=false;
						isseek=false;
					}
				}
				break;
		}
		isdis=false;
		play_certer.setVisibility(View.GONE);
		
	}
	
	private void getQQPlay(){
		// Builds the "qq" choices. Choice 0 is the current `qqLinkMor`, followed by every entry of
		// `qqMore` with a different class name, each with its own marker in `btn_list`.
		play_flag=3;
		View_list.clear();
		last_list.clear();
		// `play_po` was zeroed in message 1, so this checks that `qqMore` is not empty; an empty
		// list gives up through message 0.
		if(playUrlInfo.qqMore.size()>play_po){
			int lo=playUrlInfo.qqMore.size();
			LayoutInflater inflater=LayoutInflater.from(PlayVideoActivity.this);
			if(lo>1){
				btn_list.clear();
				View itemView=inflater.inflate(R.layout.playsystle_item, null);
				Button can=(Button) itemView.findViewById(R.id.playsystle_item_ok);
				
				final ImageView ima=(ImageView) itemView.findViewById(R.id.playsystle_item_image);
				ima.setVisibility(View.VISIBLE);
				can.setText(playUrlInfo.qqLinkMor.classname);
				ima.setImageResource(R.drawable.msg_f_yes);
				btn_list.add(ima);
				last_flag=0;
				can.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						if(last_flag==0){
							isdis=false;
							play_certer.setVisibility(View.GONE);
							videoView.start();
							Util.toastMsg(PlayVideoActivity.this,getString(R.string.p_resolution_ratio));
						}else{
							setcharge(playUrlInfo.qqLinkMor.classname);
							
							ImageView ima_old=btn_list.get(last_flag);
							ima_old.setImageResource(R.drawable.msg_f_no);
							
							last_flag=0;
							ImageView ima_new=btn_list.get(last_flag);
							ima_new.setImageResource(R.drawable.msg_f_yes);

							qqStart();
						}
						isdis=false;
						play_certer.setVisibility(View.GONE);
					}
				});
				LastPlayInfo linfo=new LastPlayInfo();
				linfo.setPlayname(playUrlInfo.qqLinkMor.classname);
				last_list.add(linfo);
				
				View_list.add(itemView);
				int m=0;
				for(int i=0;i<playUrlInfo.qqMore.size();i++){
					final PlayUrlInfo.LinkMore monre=playUrlInfo.qqMore.get(i);
					if(!monre.classname.equals(playUrlInfo.qqLinkMor.classname)){
						m++;
						View itemView2=inflater.inflate(R.layout.playsystle_item, null);
						Button button2=(Button) itemView2.findViewById(R.id.playsystle_item_ok);
						button2.setText(monre.classname);
						ImageView imageView2=(ImageView) itemView2.findViewById(R.id.playsystle_item_image);
						btn_list.add(imageView2);
						// `c` is this row's index in `btn_list` and `last_list`, counting only the
						// entries that were not skipped.
						final int c=m;
						button2.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								
								if(last_flag==c){
									isdis=false;
									play_certer.setVisibility(View.GONE);
									videoView.start();
									Util.toastMsg(PlayVideoActivity.this,getString(R.string.p_resolution_ratio));
								}else{
									updatarela.setVisibility(View.GONE);
									setcharge(monre.classname);
									
									ImageView ima_old=btn_list.get(last_flag);
									ima_old.setImageResource(R.drawable.msg_f_no);
									
									last_flag=c;
									ImageView ima_new=btn_list.get(last_flag);
									ima_new.setImageResource(R.drawable.msg_f_yes);
									
									// Already-loaded segments are used at once. Otherwise they are
									// fetched on a worker thread and cached on the entry so a
									// later click skips the fetch.
									if(monre.link_list.size()>0){
										ArrayList<LastCoutInfo> list=monre.link_list;
										play_po=0;
										sc_longList.clear();
										sc_url.clear();
										isc=false;
										if(list.size()>1){
											isc=true;
											long l=0;
											int p=1000;
											// Picks the first segment whose cumulative end reaches
											// the current position, and seeks to the offset into
											// it less `etime`. For example, lengths 300000 and
											// 300000 with mDuration 450000 give segment 1 and
											// 300000−150000−300 = 149700.
											for(int i=0;i<list.size();i++){
												l=l+list.get(i).duration;
												sc_url.add(list.get(i).playurl);
												sc_longList.add(l);
												if(l>=mDuration){
													if(p>i){
														p=i;
														long s=l-mDuration;
														seekDuration=list.get(i).duration-s-etime;
													}
												}
											}
											cDuration=l;
											play_po=p;
											playVideo(list.get(play_po).playurl);
										}else{
											seekDuration=mDuration-etime;
											playVideo(list.get(0).playurl);
										}
									}else{
										new Thread(new Runnable() {
											@Override
											public void run() {
												play_po=0;
												sc_longList.clear();
												sc_url.clear();
												ArrayList<LastCoutInfo> list=PlayUrlManager.getLastCoutInfo(
														playUrlInfo.allweb,playUrlInfo.vid,monre.id);
												if(list!=null&&list.size()>0){
													monre.link_list=list;
													
													isc=false;
													if(list.size()>1){
														isc=true;
														long l=0;
														int p=1000;
														for(int i=0;i<list.size();i++){
															l=l+list.get(i).duration;
															sc_url.add(list.get(i).playurl);
															sc_longList.add(l);
															if(l>=mDuration){
																if(p>i){
																	p=i;
																	long s=l-mDuration;
																	seekDuration=list.get(i).duration-s-etime;
																}
															}
														}
														cDuration=l;
														play_po=p;
														playVideo(list.get(play_po).playurl);
													}else{
														seekDuration=mDuration-etime;
														playVideo(list.get(0).playurl);
													}
												}else{
													handler.sendEmptyMessage(5);
												}
											}
										}).start();
									}
							
									isdis=false;
									play_certer.setVisibility(View.GONE);
								}
								
							}
						});
						View_list.add(itemView2);
						
						LastPlayInfo subinfo=new LastPlayInfo();
						subinfo.setPlayname(monre.classname);
						last_list.add(subinfo);
					}
				}
				
				
				// Starts the current `qqLinkMor` whether or not extra choices were built.
				qqStart();
			}else{
				qqStart();
			}
			
		}else{
			handler.sendEmptyMessage(0);
		}

	}
	
	/**
	 * Starts `qqLinkMor`. Several links become segments mapped onto one timeline, while a single
	 * link plays at the current position less `etime`.
	 */
	public void qqStart(){
		isc=false;
		if(playUrlInfo.qqLinkMor.link_list.size()>1){
			isc=true;
			long l=0;
			int p=1000;
			sc_url.clear();
			sc_longList.clear();
			for(int i=0;i<playUrlInfo.qqLinkMor.link_list.size();i++){
				l=l+playUrlInfo.qqLinkMor.link_list.get(i).duration;
				sc_url.add(playUrlInfo.qqLinkMor.link_list.get(i).playurl);
				sc_longList.add(l);
				// This uses a strict comparison, so a position exactly at a segment end starts the
				// next one. For example, 300000 with lengths 300000 and 300000 picks segment 1
				// with a seek of −300, which onPrepared ignores.
				if(l>mDuration){
					if(p>i){
						p=i;
						long s=l-mDuration;
						seekDuration=playUrlInfo.qqLinkMor.link_list.get(i).duration-s-etime;
					}
				}
			}
			cDuration=l;
			play_po=p;
			playVideo(playUrlInfo.qqLinkMor.link_list.get(play_po).playurl);
		}else{
			seekDuration=mDuration-etime;
			playVideo(playUrlInfo.qqLinkMor.link_list.get(0).playurl);
		}
	}
	
	@Override
	protected void onPause() {
		isexit=true;
		if(isstart){
			dbinsert();
			InformationActivity.isbacksetac=true;
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
	@Override
	protected void onStop() {
		ispalyac=false;
		super.onStop();
	}
	
	
	@Override
	protected void onDestroy() {
		ispalyac=false;
		p_vid=null;
		isexit=true;
		isdestroy=true;
		if(isstart){
			videoView.stopPlayback();
		}
		bottomTimer.cancel();
		updatareTimer.cancel();
		toTimer.cancel();
		
		unregisterReceiver(weixinReceiver);
		super.onDestroy();
	}
	
	public void autoUpdataTask(){
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				while(!isdestroy){
					if(isstart){
						dbinsert();
						try {
							//每5分钟保存一次
							Thread.sleep(5*60*1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if(isdestroy){
						break;
					}
				}
				
			}
		}).start();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		 boolean handled=true;
		 try{
			 
			 if (event.getAction() == KeyEvent.ACTION_DOWN) {//点击事件
				
				 // Runs on every key-down, not only the arrows, so any held key speeds up the next
				 // seek step.
				 seekadd=seekadd+2;
				 if(seekadd>=20){
					 seekadd=20;
				 }
				 
				 int keyCode = event.getKeyCode();
				 switch (keyCode) {
					case KeyEvent.KEYCODE_MENU:
						if(!ispause){
							if(isdis){
								isdis=false;
								play_certer.setVisibility(View.GONE);
								videoView.start();
							}else if(!isdis){
								isdis=true;
								play_certer.setVisibility(View.VISIBLE);
								exit_btn.requestFocus();
								videoView.mMediaPlayer.pause();
							}
						}
						return handled;
					case KeyEvent.KEYCODE_BACK:
						if(ispause){
							ispause=false;
							pause_re.setVisibility(View.GONE);
							time_system_re.setVisibility(View.GONE);
							re_bottom.setVisibility(View.GONE);
							videoView.mMediaPlayer.start();
							return handled;
						}else if(isdis){
							isdis=false;
							play_certer.setVisibility(View.GONE);
							videoView.start();
							
							return handled;
						}else if(!isdis){
							isdis=true;
							play_certer.setVisibility(View.VISIBLE);
							exit_btn.requestFocus();
							videoView.mMediaPlayer.pause();
							return handled;
						}
						break;
					case KeyEvent.KEYCODE_DPAD_LEFT:
						if(isplay&&!isdis){
							if(toTask!=null){
								toTask.cancel();
								toTask=null;
							}
							isseek=true;
							isseeking=true;
							if(bottomGoneTask!=null){
				    			bottomGoneTask.cancel();
				    			bottomGoneTask=null;
				    		}
							videoView.mMediaPlayer.pause();
							setPic();
							
							int seekP=seekbar.getProgress();
							seekP=seekP-seekadd;
							if(seekP<0){
								seekP=0;
							}
							seekbar.setProgress(seekP);
							setSeekText(seekP*cDuration/1000,false);
						}
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						// With the play, next or restart button focused, RIGHT is consumed without
						// seeking.
						if(ps_btn.isFocused()||next_btn.isFocused()||gono_btn.isFocused()){
							return handled;
						}else if(isplay&&!isdis){
							if(toTask!=null){
								toTask.cancel();
								toTask=null;
							}
							isseek=true;
							isseeking=true;
							if(bottomGoneTask!=null){
				    			bottomGoneTask.cancel();
				    			bottomGoneTask=null;
				    		}
							videoView.mMediaPlayer.pause();
							setPic();
							
							int seekP=seekbar.getProgress();
							seekP=seekP+seekadd;
							// Clamps to the bar maximum. For example, progress 995 plus a step of
							// 8 stops at 1000.
							if(seekP>1000){
								seekP=1000;
							}
							seekbar.setProgress(seekP);
							setSeekText(seekP*cDuration/1000,false);
						}
						break;
					case KeyEvent.KEYCODE_DPAD_CENTER:
						if(isplay&&!isdis){
							if(videoView.mMediaPlayer!=null){
								if(videoView.mMediaPlayer.isPlaying()){
									ispause=true;
									pause_re.setVisibility(View.VISIBLE);
									setPic();
									videoView.mMediaPlayer.pause();
									time_system_re.setVisibility(View.VISIBLE);
								}else{
									ispause=false;
									pause_re.setVisibility(View.GONE);
									re_bottom.setVisibility(View.GONE);
									videoView.mMediaPlayer.start();
									time_system_re.setVisibility(View.GONE);
								}
							}
							return handled;
						}
						break;
				 }
			 }else if (event.getAction() == KeyEvent.ACTION_UP) {
				 int keyCode = event.getKeyCode();
				 // Any key-up resets the step, so the next press starts again from 8.
				 seekadd=6;
				 switch (keyCode) {
				 	case KeyEvent.KEYCODE_DPAD_LEFT:
				 		if(isplay&&!isdis){
				 			if(toTask!=null){
								toTask.cancel();
								toTask=null;
							}
							toTask=new ToTask();
							toTimer.schedule(toTask, seekApplyDelay);
						}
				 		break;
				 	case KeyEvent.KEYCODE_DPAD_RIGHT:
				 		if(isplay&&!isdis){
							if(toTask!=null){
								toTask.cancel();
								toTask=null;
							}
							toTask=new ToTask();
							toTimer.schedule(toTask, seekApplyDelay);
						}
				 		break;
				 }
				 
			 }
		 }catch (Exception e) {
		    	super.dispatchKeyEvent(event);
		 }
		 
		 // MENU and BACK are always consumed so the system never sees them; other keys go to the
		 // normal dispatch.
		 if(KeyEvent.KEYCODE_MENU==event.getKeyCode()|| KeyEvent.KEYCODE_BACK==event.getKeyCode()){
			 handled=true;
		 }else{
			 handled = super.dispatchKeyEvent(event);
		 }
		 return handled;//这里不调用父类dispatchKeyEvent函数，可以避免事件向view范围内传播
	}
	
	/**
	 * Runs on the Timer thread and only posts message 4, so the view change happens on the main
	 * thread. Nothing is hidden while paused.
	 */
	class BottomGoneTask extends TimerTask{
		@Override
		public void run() {
			if(!ispause){
				handler.sendEmptyMessage(4);
			}
		}
	}
	
	/**
	 * Posts message 6 so seekto runs on the main thread.
	 */
	class ToTask extends TimerTask{
		@Override
		public void run() {
			handler.sendEmptyMessage(6);
		}
	}
	
	/**
	 * Applies the seek bar position. For example, progress 250 of 3600000 ms is 900000. Segmented
	 * streams seek within the current segment or start the target segment with its offset in
	 * `upc`, and the pause overlay is closed either way.
	 */
	public void seekto(){
		isseeking=true;
		if(!updatarela.isShown()){
			visibleUpdatare();
		}
		int progress=seekbar.getProgress();
		long newposition=cDuration*progress/1000 ;
		if(isc){
			int f=0;
			// Finds the first segment ending at or after the target; if none is found, `f` stays
			// 0.
			for(int i=0;i<sc_longList.size();i++){
				long l=sc_longList.get(i);
				if(l>=newposition){
					f=i;
					break;
				}
			}
			if(play_po==f){
				if(f==0){
					videoView.seekTo(newposition);
					videoView.mMediaPlayer.start();
				}else{
					// The offset into segment `f` is target − previous end. For example, ends
					// [300000, 600000] with a target of 450000 give 150000.
					long s=sc_longList.get(f);
					long s0=sc_longList.get(f-1);
					long ss=s-s0;
					long sss=s-newposition;
					videoView.seekTo(ss-sss);
					videoView.mMediaPlayer.start();
				}
			}else{
				play_po=f;
				if(sc_url.size()>play_po){
					if(f==0){
						//第一段从0开始，直接定位
						upc=newposition;
					}else{
						long s=sc_longList.get(f);
						long s0=sc_longList.get(f-1);
						long ss=s-s0;
						long sss=s-newposition;
						upc=ss-sss;
					}
					playVideo(sc_url.get(play_po));
				}	
			}
		}else{
			
			videoView.seekTo(newposition);
			videoView.mMediaPlayer.start();
		}
		pause_re.setVisibility(View.GONE);
		time_system_re.setVisibility(View.GONE);
		ispause=false;
		isseek=false;
	}
	
	/**
	 * `mD` is in milliseconds. `iscolor` true is the live display (white text, focused thumb), and
	 * false is the yellow seek preview with the normal thumb.
	 */
	public void setSeekText(long mD,boolean iscolor){
		String time=Util.timeToStr(mD);
		String time_all=Util.timeToStr(cDuration);
		if(iscolor){
			time_text.setTextColor(Color.parseColor("#ffffff"));
			seekbar.setThumb(getResources().getDrawable(R.drawable.thumb_focused));
		}else{
			seekbar.setThumb(getResources().getDrawable(R.drawable.thumb_normal));
			time_text.setTextColor(Color.parseColor("#ffd34e"));
		}
		time_text.setText(time);
		ctime_text.setText("/"+time_all);
	}
	
	/**
	 * Polls once a second through progressHandler. The thread exits on destruction, when playback
	 * stops, or as soon as a seek begins, and onPrepared or onSeekComplete start a new one.
	 */
	private void startProgressUpdates(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				while(true){
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(isdestroy){
						return;
					}
					
					if(isplay){
						if(!isseeking){
							progressHandler.sendEmptyMessage(0);
						}else{
							return;
						}
					}else{
						return;
					}
				}
			}
		}).start();
	}
	
	OnHoverListener onHoverListener=new OnHoverListener() {
		
		@Override
		public boolean onHover(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_HOVER_ENTER:
					if(v.getId()==R.id.playvideo_btn01){//播放源选择
						// Source rows are rebuilt each time, and `inputView_list` is cleared first
						// so it matches the new rows. The current source's row is added last.
						comeurl.removeAllViews();
						inputView_list.clear();
						View view=null;
						for(int i=0;i<videoIntrInfo.getCoderateInfo_list().size();i++){
							
							if(parent==i){
								view=sourceItem(videoIntrInfo.getCoderateInfo_list().get(i),i);
							}else{
								comeurl.addView(sourceItem(videoIntrInfo.getCoderateInfo_list().get(i),i));
							}
						}
						if(view!=null){
							comeurl.addView(view);
						}
						comeurl.setVisibility(View.VISIBLE);
					}else{
						comeurl.setVisibility(View.GONE);
					}
					
					if(v.getId()==R.id.playvideo_btn05){//分辩率播放控制器
						// Existing stream rows are detached by removeAllViews and reattached, with
						// the selected row added last.
						fenurl.removeAllViews();
						View view=null;
						for(int j=0;j<View_list.size();j++){
							if(last_flag==j){
								view=View_list.get(j);
							}else{
								fenurl.addView(View_list.get(j));
							}
						}
						if(view!=null){
							fenurl.addView(view);
						}
						fenurl.setVisibility(View.VISIBLE);
					}else{
						fenurl.setVisibility(View.GONE);
					}
					
					if(v.getId()==R.id.playvideo_btn08){//屏幕大小控制器
						// Index 1 is always the current scale, which setfull marks as selected;
						// index 0 is the other option.
						String[] fu=new String[2];
						
						fullset.removeAllViews();
						
						if(isfull){
							fu[0]=getString(R.string.original_proportion);
							fu[1]=getString(R.string.full_proportion);
						}else{
							fu[0]=getString(R.string.full_proportion);
							fu[1]=getString(R.string.original_proportion);
						}
						
						for (int i = 0; i < fu.length; i++) {
							fullset.addView(setfull(fu[i],i));
						}
						fullset.setVisibility(View.VISIBLE);
					}else{
						fullset.setVisibility(View.GONE);
					}
					break;
			}
			return false;
		}
	};

	/**
	 * Set when moving to another episode and cleared by setselect after it reuses `last_flag`.
	 */
	private boolean isnext=false;
	/**
	 * Opens the same panels when a menu button gains focus from remote navigation.
	 */
	OnFocusChangeListener onFocusChangeListener=new OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				if(v.getId()==R.id.playvideo_btn01){//播放源选择
					comeurl.removeAllViews();
					inputView_list.clear();
					View view=null;
					for(int i=0;i<videoIntrInfo.getCoderateInfo_list().size();i++){
						if(parent==i){
							view=sourceItem(videoIntrInfo.getCoderateInfo_list().get(i),i);
						}else{
							comeurl.addView(sourceItem(videoIntrInfo.getCoderateInfo_list().get(i),i));
						}
					}
					if(view!=null){
						comeurl.addView(view);
					}
					comeurl.setVisibility(View.VISIBLE);
				}else{
					comeurl.setVisibility(View.GONE);
				}
				
				if(v.getId()==R.id.playvideo_btn05){//分辩率播放控制器
					fenurl.removeAllViews();
					View view=null;
					for(int i=0;i<View_list.size();i++){
						if(last_flag==i){
							view=View_list.get(i);
						}else{
							fenurl.addView(View_list.get(i));
						}
					}
					if(view!=null){
						fenurl.addView(view);
					}
					
					fenurl.setVisibility(View.VISIBLE);
				}else{
					fenurl.setVisibility(View.GONE);
				}
				
				if(v.getId()==R.id.playvideo_btn08){//屏幕大小控制器
					String[] fu=new String[2];
					
					fullset.removeAllViews();
					
					if(isfull){
						fu[0]=getString(R.string.original_proportion);
						fu[1]=getString(R.string.full_proportion);
					}else{
						fu[0]=getString(R.string.full_proportion);
						fu[1]=getString(R.string.original_proportion);
					}
					
					for (int i = 0; i < fu.length; i++) {
						fullset.addView(setfull(fu[i],i));
					}
					fullset.setVisibility(View.VISIBLE);
				}else{
					fullset.setVisibility(View.GONE);
				}
				
			}
		}
	};
	
	/**
	 * Writes history only when the position differs from the total, so nothing is written while
	 * both are -1. A position before the end stores the episode, position, total, title and flag
	 * "1"; otherwise -1 values with flag "0" are stored. An existing record is updated and a
	 * missing one inserted. Any exception is ignored.
	 */
	public void dbinsert(){
		if(mDuration!=cDuration){
			try{
				if(videoIntrInfo!=null){
					String videocome=videoIntrInfo.getCoderateInfo_list().get(parent).getPlayer();
					int videonumber=-1;
					int playedtime=-1;
					int total=-1;
					String playtitle="";

					String playflag="0";
					if(db.isdb(videoIntrInfo.getVideoid())){
						long playTime=System.currentTimeMillis();
						if(mDuration<cDuration){
							videonumber=child;
							playedtime=(int) mDuration;
							total=(int) cDuration;
							playtitle=videoIntrInfo.getCoderateInfo_list().get(parent).getVideourlInfo_list().get(child).getPlaytitle();
							playflag="1";
						}
						db.upVideoInfo(videoIntrInfo.getVideoid(),videocome,videonumber,playedtime,total,playTime,playflag,playtitle);
					}else{
						if(mDuration<cDuration){
							videonumber=child;
							playtitle=videoIntrInfo.getCoderateInfo_list().get(parent).getVideourlInfo_list().get(child).getPlaytitle();
							playedtime=(int) mDuration;
							total=(int) cDuration;
							playflag="1";
						}
						long playTime=System.currentTimeMillis();
						DBInfo dbinfo=new DBInfo(
								videoIntrInfo.getVideoid(), 
								videoIntrInfo.getVideoname(), 
								videoIntrInfo.getVideogold(), 
								videoIntrInfo.getVideostate(), 
								videoIntrInfo.getPic(), 
								videocome, 
								videonumber, 
								playedtime, 
								total,
								"0",0L,playTime,playflag,playtitle
								);
						db.insertdata(dbinfo,true);
					}
				}
			}catch (Exception e) {
			}
		}
	}
	
	/**
	 * External control broadcasts. Key "1" opens LoadingPlayVideoActivity with the given vid
	 * unless it is already active, then closes this screen. Key "2" switches to episode `collect`.
	 * Key "3" handles the stop, pause, start and goto actions.
	 */
	BroadcastReceiver weixinReceiver = new BroadcastReceiver(){
 		 
	        @Override
	        public void onReceive(Context context, Intent intent) {
	        	try{
	        		String key=intent.getStringExtra("key");
	        		if(key!=null){
	        			if(key.equals("1")){
	        				if(videoView!=null&&videoView.mMediaPlayer!=null){
	        					videoView.mMediaPlayer.pause();
	        				}
	        				if(!LoadingPlayVideoActivity.ispalyac){
	        					String vid=intent.getStringExtra("vid");
	        					int collect=intent.getIntExtra("collect",0);
	        					Intent intent_pid=new Intent(PlayVideoActivity.this,LoadingPlayVideoActivity.class);
	        					intent_pid.putExtra("vid", vid);
	        					intent_pid.putExtra("collect", collect);
		            			startActivity(intent_pid);
	        				}
	            			finish();
	        			}else if(key.equals("2")){
	        				int collect=intent.getIntExtra("collect",0);
	        				// Re-resolves only for a different episode, resetting overlays and
	        				// keeping the stream choice through `isnext`.
	        				if(collect!=child){
	        					child=collect;
	        					isplay=false;
	        					isdis=false;
	        					play_certer.setVisibility(View.GONE);
	        					ispause=false;
	        					pause_re.setVisibility(View.GONE);
	        					re_bottom.setVisibility(View.GONE);
	        					time_system_re.setVisibility(View.GONE);
	        					videoView.stopPlayback();
	        					isnext=true;
	        					getDataInit();
	        				}
	        			}else if(key.equals("3")){
	        				String action=intent.getStringExtra("action");
	        				
	        				if(action==null||action.equals("")){
	        					return;
	        				}
	        				if(action.equals("stop")){//停止
	        					if(videoView!=null&&videoView.mMediaPlayer!=null){
	        						videoView.mMediaPlayer.pause();
	        					}
	        					finish();
	        				}else if(action.equals("pause")){//暂停
	        					if(isplay&&!isdis){
	        						if(videoView.mMediaPlayer!=null){
	        							if(videoView.mMediaPlayer.isPlaying()){
	        								ispause=true;
		    								pause_re.setVisibility(View.VISIBLE);
		    								setPic();
		    								videoView.mMediaPlayer.pause();
		    								time_system_re.setVisibility(View.VISIBLE);
		    							}
	        						}
	        					}
	        				}else if(action.equals("start")){//继续播放
	        					if(isplay){
	        						if(isdis){
	        							isdis=false;
	        							play_certer.setVisibility(View.GONE);
	        							videoView.start();
	        						}else if(videoView.mMediaPlayer!=null){
	        							if(!videoView.mMediaPlayer.isPlaying()){
	        								ispause=false;
	            							pause_re.setVisibility(View.GONE);
	    									re_bottom.setVisibility(View.GONE);
	            							videoView.mMediaPlayer.start();
	            							time_system_re.setVisibility(View.GONE);
	        							}
	        						}
	        					}
	        				}else if(action.equals("goto")){//拖动进度
	        					//position 范围 0~1000
	        					if(isplay&&!isdis){
	        						int seekP=intent.getIntExtra("position", 0);
	        						
	        						if(toTask!=null){
	    								toTask.cancel();
	    								toTask=null;
	    							}
	        						isseek=true;
	    							isseeking=true;
	        						if(bottomGoneTask!=null){
	    				    			bottomGoneTask.cancel();
	    				    			bottomGoneTask=null;
	    				    		}
	    							videoView.mMediaPlayer.pause();
	    							setPic();
	        						
	        						if(seekP>1000){
	        							seekP=1000;
	        						}
	        						if(seekP<0){
	        							seekP=0;
	        						}
	        						
	        						seekbar.setProgress(seekP);
	        						
	        						setSeekText(seekP*cDuration/1000,false);
	        						
	        						if(toTask!=null){
	    								toTask.cancel();
	    								toTask=null;
	    							}
	    							toTask=new ToTask();
	    							toTimer.schedule(toTask, seekApplyDelay);
	        					}
	        				}
	        				
	        			}
	        		}
	        	}catch (Exception e) {
				}
	        }
	    };
	    
	    public boolean isPlayAllowed(){
	    	// Returns true unless a play-control config exists with allplay "OFF". In that case
	    	// only device models whose Build.MODEL is listed may play.
	    	String model=Build.MODEL;
	    	boolean allowed=false;
			if(WebAddress.playcontrolInfo!=null&&WebAddress.playcontrolInfo.getAllplay().equals("OFF")){
			}else{
				return true;
			}
			
			for(int i=0;i<WebAddress.playcontrolInfo.getModel_list().size();i++){
				if(model.equals(WebAddress.playcontrolInfo.getModel_list().get(i))){
					allowed=true;
				}
			}
			
			return allowed;
	    } 
	    
	    /**
	     * 显示屏幕比例
	     */
	    public View setfull(String full,final int child){
	    	// Builds one screen-scale row, where index 1 is the current scale. Leaving full scale
	    	// calls setFixedSize, and entering it sets the container to 1280×720. Either way
	    	// playback resumes and the menu closes.
	    	View view=LayoutInflater.from(this).inflate(R.layout.playsystle_item, null);
			Button can=(Button) view.findViewById(R.id.playsystle_item_ok);
			
			can.setText(full);
			final ImageView ima=(ImageView) view.findViewById(R.id.playsystle_item_image);
			if(child==1){
				ima.setImageResource(R.drawable.msg_f_yes);
			}
			can.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(child==1){
						//已是当前比例
					}else if(isfull){
						isfull=false;
						videoView.setFixedSize();
					}else{
						isfull=true;
						RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) video_liner.getLayoutParams();
	    				params.width=1280;
	    				params.height=720;
	    				video_liner.setLayoutParams(params);
					}
					videoView.start();
					isdis=false;
					play_certer.setVisibility(View.GONE);
				}
			});
			return view;
	    }
	   
}
