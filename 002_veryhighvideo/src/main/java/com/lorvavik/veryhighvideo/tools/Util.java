/*
 * Shared helpers for the video app. HTTP fetches with 30-second timeouts feed XML parsing into
 * DataSet handlers and JSON parsing into synopsis lists; each returns null or false on failure
 * instead of throwing. The rest are toast and log hints, formatting, the left menu list, a
 * fire-and-forget click count, and starting the helper app or installing it from assets. The
 * network helpers block, so callers run them off the main thread.
 */
package com.lorvavik.veryhighvideo.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.lorvavik.veryhighvideo.R;
import com.lorvavik.veryhighvideo.VeryHighVideoActivity;
import com.lorvavik.veryhighvideo.info.DataSet;
import com.lorvavik.veryhighvideo.info.MainClassInfo;
import com.lorvavik.veryhighvideo.playinfo.SynopsisInfo;
import com.lorvavik.veryhighvideo.xml.DataSetQQXML;
import com.lorvavik.veryhighvideo.xml.DataSetXML;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 公共工具方法
 */
public class Util {

	/**
	 * HTTP GET，返回内容流，状态不是 200 时返回 null
	 */
	private static InputStream open(String url) throws IOException {
		// Any status other than 200 gives null, so callers can tell a bad status apart from an
		// exception.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return null;
		}
		return conn.getInputStream();
	}

	/**
	 * HTTP GET，返回内容，失败返回 null
	 */
	public static String getURLString(String url) {
		// The body is always decoded as UTF-8, whatever charset the response declares.
		try {
			InputStream in = open(url);
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				out.write(b, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 用 handler 解析 url 的 XML，失败返回 false
	 */
	private static boolean parse(String url, DefaultHandler handler) {
		// A parse error is logged with the URL and gives false; the handler may then hold partial
		// data, which the callers below don't return.
		try {
			InputStream in = open(url);
			if (in == null) {
				return false;
			}
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(in, handler);
			in.close();
			return true;
		} catch (Exception e) {
			printMsg("Util", "parse", url + " " + e);
			return false;
		}
	}

	public static DataSet getXMLData(Context context, String url) {
		DataSetXML handler = new DataSetXML();
		return parse(url, handler) ? handler.getDataSet() : null;
	}

	public static DataSet getDataSet(Context context, String url) {
		return getXMLData(context, url);
	}

	public static DataSet getQQDataSet(String url) {
		DataSetQQXML handler = new DataSetQQXML();
		return parse(url, handler) ? handler.getDataSet() : null;
	}

	/**
	 * 分集剧情：{"data":[{"episode":"1","brief":"..."},...]}
	 */
	public static ArrayList<SynopsisInfo> getInfor(String url) {
		// A failed fetch gives null, so new JSONObject(null) throws and the method returns null. A
		// single entry missing episode or brief also discards the whole list.
		try {
			JSONArray data = new JSONObject(getURLString(url)).getJSONArray("data");
			ArrayList<SynopsisInfo> list = new ArrayList<SynopsisInfo>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject o = data.getJSONObject(i);
				list.add(new SynopsisInfo(o.getString("episode"), o.getString("brief")));
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	public static void toastMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void printMsg(String tag, String title, String msg) {
		Log.i(tag, title + ": " + msg);
	}

	public static void netErrorHint(Context context) {
		toastMsg(context, context.getString(R.string.net_error_try));
	}

	public static void noNetHint(Context context) {
		toastMsg(context, context.getString(R.string.not_net));
	}

	/**
	 * 不允许播放：提示后关闭播放界面
	 */
	public static void playcontrolHint(Activity activity, String msg) {
		// The toast is shown before the activity finishes, so the message still appears.
		toastMsg(activity, msg);
		activity.finish();
	}

	public static boolean isNetworkstate(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is not connected, counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * 评分保留一位小数
	 */
	public static String getSore(String sore) {
		// Example: "7" gives "7.0" and "8.25" gives "8.3". The default locale sets the decimal
		// separator. Null or non-numeric input throws, since nothing is caught here.
		return String.format("%.1f", Float.valueOf(sore));
	}

	/**
	 * 毫秒转为 时:分:秒
	 */
	public static String timeToStr(long time) {
		// Example: 3,725,000 ms gives s = 3725, shown as 01:02:05; sub-second parts are dropped
		// and hours are not capped at 24.
		long s = time / 1000;
		return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	public static String getVersion(Context context) {
		try {
			// Gives an empty string if the package lookup fails.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 左边大类菜单：六个分类和设置
	 */
	public static void addLeft(Context context) {
		// Fills the shared static list only once; later calls return because it is no longer
		// empty. Each entry holds a label, a key and an id, in this fixed order, and the settings
		// entry has an empty id.
		ArrayList<MainClassInfo> list = VeryHighVideoActivity.class_info_list;
		if (list.size() > 0) {
			return;
		}
		list.add(new MainClassInfo(context.getString(R.string.movie), "movie", "1"));
		list.add(new MainClassInfo(context.getString(R.string.drama), "tv", "2"));
		list.add(new MainClassInfo(context.getString(R.string.ent), "variety", "4"));
		list.add(new MainClassInfo(context.getString(R.string.comic), "anime", "3"));
		list.add(new MainClassInfo(context.getString(R.string.docum), "jilu", "5"));
		list.add(new MainClassInfo(context.getString(R.string.open_class), "gk", "114"));
		list.add(new MainClassInfo(context.getString(R.string.setting), "setting", ""));
	}

	/**
	 * 点击数统计
	 */
	public static void subData(final String vid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The reply is ignored and failures are silent.
				getURLString(WebAddress.subdataurl + vid);
			}
		}).start();
	}

	public static boolean checkAppCanStart(Context context, String packageName) {
		try {
			// getPackageInfo throws when the package is not installed, which maps to false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 启动助手的服务；未安装时从 assets 安装
	 */
	@SuppressWarnings("deprecation")
	public static void boHelp(Context context, String packageName, String apk) {
		// If the helper is installed, its service is started with an explicit package. Otherwise
		// the bundled APK is copied into files/ as world-readable so the installer can read it,
		// and the installer is opened; the service is not started in that case.
		if (checkAppCanStart(context, packageName)) {
			Intent intent = new Intent("com.taltelor.service");
			intent.setPackage(packageName);
			context.startService(intent);
			return;
		}
		try {
			InputStream in = context.getAssets().open(apk);
			OutputStream out = context.openFileOutput(apk, Context.MODE_WORLD_READABLE);
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				out.write(b, 0, n);
			}
			in.close();
			out.close();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(context.getFileStreamPath(apk)), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			printMsg("Util", "boHelp", e.toString());
		}
	}
}
