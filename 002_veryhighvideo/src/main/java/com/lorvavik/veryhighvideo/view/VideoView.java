/*
 * A SurfaceView that owns a MediaPlayer and opens the video only once both a path and a surface
 * exist. setVideoPath and surfaceCreated each call openVideo, so either may come first. Listeners
 * are stored in fields and copied onto each new player, so they must be set before the path to
 * reach that player; the prepared listener is the exception, since it is read when preparation
 * ends. surfaceDestroyed releases the player, and a later surfaceCreated reopens the same path
 * from the start.
 */
package com.lorvavik.veryhighvideo.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvavik.veryhighvideo.PlayVideoActivity;

/**
 * 播放视频的 SurfaceView，PlayVideoActivity 通过 mMediaPlayer 直接控制播放
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Null when no player is open; replaced by each openVideo.
	 */
	public MediaPlayer mMediaPlayer = null;
	// 视频所在的布局，按比例调整它的大小
	public LinearLayout video_liner = null;

	/**
	 * Kept after the surface is destroyed so a new surface can reopen it.
	 */
	private String path = null;
	/**
	 * Null until surfaceCreated and again after surfaceDestroyed.
	 */
	private SurfaceHolder holder = null;

	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnInfoListener infoListener;
	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
	private MediaPlayer.OnSeekCompleteListener seekCompleteListener;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setVideoPath(String path) {
		this.path = path;
		openVideo();
	}

	/**
	 * 有地址且界面已创建时开始准备播放
	 */
	private synchronized void openVideo() {
		// Shares its lock with stopPlayback, so a new player is never being built while the old
		// one is released.
		if (path == null || holder == null) {
			return;
		}
		// Releases any previous player before its field is overwritten.
		stopPlayback();
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Playback starts before the layout is resized, and the caller's listener runs
					// last, after the size is set.
					mp.start();
					if (PlayVideoActivity.isfull) {
						// In full screen the layout is always 1280x720, whatever the video's
						// aspect ratio.
						setLinerSize(1280, 720);
					} else {
						setFixedSize();
					}
					if (preparedListener != null) {
						preparedListener.onPrepared(mp);
					}
				}
			});
			mMediaPlayer.setOnCompletionListener(completionListener);
			mMediaPlayer.setOnErrorListener(errorListener);
			mMediaPlayer.setOnInfoListener(infoListener);
			mMediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
			mMediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
			mMediaPlayer.setDisplay(holder);
			mMediaPlayer.setDataSource(path);
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			// 与播放器自己的出错回调一样，在主线程通知
			post(new Runnable() {
				@Override
				public void run() {
					// mMediaPlayer is read when the post runs, so it may be the player that
					// failed, or null if stopPlayback ran first.
					if (errorListener != null) {
						errorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
					}
				}
			});
		}
	}


	public void start() {
		// start, pause and seekTo do nothing while no player exists.
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
		}
	}

	public void pause() {
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
		}
	}

	public void seekTo(long msec) {
		if (mMediaPlayer != null) {
			// MediaPlayer takes int milliseconds, so the long is narrowed.
			mMediaPlayer.seekTo((int) msec);
		}
	}

	public synchronized void stopPlayback() {
		if (mMediaPlayer != null) {
			// reset then release frees the player's resources; nulling the field turns later
			// start, pause and seekTo calls into no-ops.
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/**
	 * 原始比例：在 1280x720 内按视频的宽高比显示
	 */
	public void setFixedSize() {
		// Zero dimensions, as when no video size is known yet, are skipped to avoid dividing by
		// zero. Example: 1920x800 is wider than 16:9 (1,382,400 > 1,024,000), so it becomes
		// 1280x533. 640x480 gives 960x720.
		if (mMediaPlayer == null || mMediaPlayer.getVideoWidth() == 0 || mMediaPlayer.getVideoHeight() == 0) {
			return;
		}
		int w = mMediaPlayer.getVideoWidth();
		int h = mMediaPlayer.getVideoHeight();
		if (w * 720 > h * 1280) {
			setLinerSize(1280, 1280 * h / w);
		} else {
			setLinerSize(720 * w / h, 720);
		}
	}

	/**
	 * Requires video_liner's layout params to be RelativeLayout.LayoutParams; a null video_liner
	 * is skipped.
	 */
	private void setLinerSize(int width, int height) {
		if (video_liner == null) {
			return;
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video_liner.getLayoutParams();
		params.width = width;
		params.height = height;
		video_liner.setLayoutParams(params);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		preparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		completionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		infoListener = l;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		bufferingUpdateListener = l;
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
		seekCompleteListener = l;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Opens a pending path now that a display exists.
		this.holder = holder;
		openVideo();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The holder is cleared first so no openVideo uses the dead surface.
		this.holder = null;
		stopPlayback();
	}
}
