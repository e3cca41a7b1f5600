/*
 * Asks an auth server about the running app and keeps the startup picture it names in a private
 * file. The constructor starts a background thread that builds the query from the package name,
 * device model, versionName and the eth0 address. It parses the XML reply with AuthHandler and
 * downloads the loadpic URL only when imgVer differs from the one stored in the "initauth"
 * preferences. getImg can be called at any time and reads whatever file that download last wrote.
 */
package com.ralteza.initauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import com.taltelor.server.AuthHandler;

/**
 * 向认证服务器查询本应用的信息，保存其中的开机图片(loadpic)
 */
public class InitAuth {
	private static final String IMG_FILE = "loadpic";
	private Context mContext;
	private SharedPreferences sp;
	/**
	 * Query endpoint; getInfo appends the pn, oemid, ver and mac parameters to it.
	 */
	private String baseUrl = "http://auth.sample.example/auth.php";

	public InitAuth(Context context) {
		mContext = context;
		sp = context.getSharedPreferences("initauth", Context.MODE_PRIVATE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				getInfo();
			}
		}).start();
	}

	//返回保存的图片，没有时返回null
	public Bitmap getImg() {
		File file = mContext.getFileStreamPath(IMG_FILE);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	/**
	 * Runs only on the constructor's thread. Any failure, whether package lookup, network or XML,
	 * is only printed. imgVer is written after the whole copy has finished, so an interrupted
	 * download is tried again on the next start.
	 */
	private void getInfo() {
		try {
			String packageName = mContext.getPackageName();
			String version = mContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
			String mac = getMac();
			// getMac returns null when the address can't be read; it is sent as an empty value,
			// because URLEncoder.encode would throw on null.
			String queryUrl = baseUrl + "?pn=" + URLEncoder.encode(packageName, "UTF-8") + "&oemid=" +
					URLEncoder.encode(android.os.Build.MODEL, "UTF-8") + "&ver=" + URLEncoder.encode(version, "UTF-8")
					+ "&mac=" + URLEncoder.encode(mac == null ? "" : mac, "UTF-8");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			AuthHandler handler = new AuthHandler();
			factory.newSAXParser().parse(new URL(queryUrl).openStream(), handler);
			HashMap<String, String> authInfo = handler.getInfo();
			String imgVer = authInfo.get("imgVer");
			String loadpic = authInfo.get("loadpic");
			//新的图片编号才下载
			if (imgVer != null && loadpic != null && !imgVer.equals(sp.getString("imgVer", null))) {
				InputStream is = new URL(loadpic.trim()).openStream();
				OutputStream os = mContext.openFileOutput(IMG_FILE, Context.MODE_PRIVATE);
				byte[] buf = new byte[4096];
				int n;
				while ((n = is.read(buf)) != -1) {
					os.write(buf, 0, n);
				}
				os.close();
				is.close();
				// commit writes synchronously; the stored imgVer is what the next run compares
				// against to skip a repeat download.
				sp.edit().putString("imgVer", imgVer).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the first line of the eth0 address file through a shell process. Returns null if the
	 * process can't be run or prints nothing.
	 */
	private String getMac() {
		try {
			Process p = Runtime.getRuntime().exec("cat /sys/class/net/eth0/address");
			BufferedReader bf = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line = bf.readLine();
			bf.close();
			p.destroy();
			return line;
		} catch (Exception e) {
			return null;
		}
	}
}
