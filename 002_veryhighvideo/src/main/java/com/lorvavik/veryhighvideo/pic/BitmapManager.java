package com.lorvavik.veryhighvideo.pic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过异步下载图片，加载图片ImageView
 * 不占线程池
 */
public class BitmapManager {

	/**
	 * Keyed by URL: a second load of the same URL replaces the first view, and only the last one
	 * gets the image.
	 */
	private Map<String, ImageView> bitmapMap = new HashMap<String, ImageView>();

	/**
	 * Built with no looper argument, so it runs on the creating thread; create this manager on the
	 * UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try{
				Bundle b = msg.getData();
				if (bitmapMap.containsKey(b.getString("url"))) {
					ImageView icom = bitmapMap.get(b.getString("url"));
					Bitmap bitmap = b.getParcelable("bitmap");
					if (icom != null && bitmap != null) {
						icom.setImageBitmap(bitmap);
					}
					// Removed after delivery, so a later message for the same URL does nothing.
					bitmapMap.remove(b.getString("url"));
				}
			}catch (Exception e) {}
			
		}
	};

	public void loadBitmap(final String url, ImageView imageView) {
		// Null or empty URL returns without touching the map or starting a thread.
		if (url == null||url.equals("")) {
			return;
		}
		// A view given a new URL drops its old one, so an older download can't overwrite it.
		this.bitmapMap.values().remove(imageView);
		// Put in the map before the thread starts, so the entry exists when the message arrives.
		this.bitmapMap.put(url, imageView);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Bitmap bitmap = GetBitmap.getBitmap(url);
					// With no bitmap the message still goes, so the entry leaves the map.
					sendMessageUI(url, bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	public void sendMessageUI(String url, Bitmap bitmap) {
		Message msg = handler.obtainMessage();
		Bundle b = msg.getData();
		b.putString("url", url);
		b.putParcelable("bitmap", bitmap);
		handler.sendMessage(msg);
	}
}
