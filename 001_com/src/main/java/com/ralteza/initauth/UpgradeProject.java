/*
 * Compares dotted version strings with the installed versionName, and downloads and opens an
 * upgrade package. startupgrade copies the URL into files/upgrade.apk on its own thread. Progress
 * and the final install intent are posted through the caller's Handler, so the ProgressDialog is
 * touched only on that handler's thread. The static progressDialog field is not assigned in this
 * class.
 */
package com.ralteza.initauth;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本比较和升级包的下载安装
 */
public class UpgradeProject {
	public static ProgressDialog progressDialog;

	//ver比已安装的versionName新时返回true（按点分的数字逐段比较）
	public static boolean isupdata(Context context, String ver) {
		// Missing segments count as 0, so "1.0" and "1.0.0" are equal and the result is false.
		// Segments compare as numbers, so in "1.10" against "1.9" 10 beats 9 and the result is
		// true. A non-numeric segment throws, which is caught and gives false.
		try {
			String[] newVer = ver.split("\\.");
			String[] curVer = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.split("\\.");
			for (int i = 0; i < Math.max(newVer.length, curVer.length); i++) {
				int n = i < newVer.length ? Integer.parseInt(newVer[i].trim()) : 0;
				int c = i < curVer.length ? Integer.parseInt(curVer[i].trim()) : 0;
				if (n != c) {
					return n > c;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	//后台下载apk到应用的files目录，通过handler更新进度(0-100)，完成后打开安装界面
	public static void startupgrade(final Handler handler, final Context context, final String apkurl, final ProgressDialog progressDialog) {
		// Any failure is only printed; the dialog stays at its last progress and no installer is
		// opened.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkurl).openConnection();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					// World-readable so the package installer can read the file through the file
					// URI built below.
					OutputStream os = context.openFileOutput("upgrade.apk", Context.MODE_WORLD_READABLE);
					byte[] buf = new byte[4096];
					int count = 0;
					int n;
					while ((n = is.read(buf)) != -1) {
						os.write(buf, 0, n);
						count += n;
						// The 100L keeps count*100 from overflowing int for files over about 21
						// MB. Example: length 2,000,000 and count 500,000 give 25. When the length
						// is unknown (-1), progress stays 0 until the final post sets 100.
						final int progress = length > 0 ? (int) (count * 100L / length) : 0;
						handler.post(new Runnable() {
							@Override
							public void run() {
								progressDialog.setProgress(progress);
							}
						});
					}
					os.close();
					is.close();
					// Taken only after both streams are closed, so the installer sees the complete
					// file.
					final File file = context.getFileStreamPath("upgrade.apk");
					handler.post(new Runnable() {
						@Override
						public void run() {
							progressDialog.setProgress(100);
							progressDialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
