/*
 * A background service that starts a WebServer on port 61350 and runs two endless loops. One
 * broadcasts the IP-report action every nine minutes. Unless the model is in a fixed list, the
 * other queries an auth URL every two hours. Each query parses the XML reply with AuthHandler into
 * authInfo and posts message 2 to mHandler, which may open TipActivity with upgrade details.
 */
package com.taltelor.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import com.ralteza.initauth.TipActivity;
import com.ralteza.initauth.UpgradeProject;

public class KiuiService extends Service {
	private int port = 61350; 
	private WebServer server;
	private Context mContext;
	private HashMap<String, String> authInfo = new HashMap<String, String>();
    private String baseUrl = "http://auth.sample.example/auth.php";
    private String queryUrl;
    private String oemId = android.os.Build.MODEL;
    
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		mContext = this;
		try {
			// If construction throws, the exception is only printed and server stays null, which
			// onDestroy checks.
			server = new WebServer(port, KiuiService.this);
		} catch (IOException e) {
			e.printStackTrace();
		}// 设置端口和Activity
		
		super.onCreate();
		
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This loop never exits; an interruption only cuts the current sleep short.
				while (true) {
					Intent mIntent = new Intent();
			        mIntent.setAction("com.taltelor.server.ip");
			        sendBroadcast(mIntent);
			        
			        try {
						// 9 * 60 * 1000 = 540000 ms, nine minutes.
						Thread.sleep(9 * 60 * 1000);
					} catch (InterruptedException e) {
					}
				}
			}
		}).start();
		
		
		if (!isyunos()) {			
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						
						String packageName = mContext.getPackageName();  
						String version;
						try {  
							PackageInfo packInfo = mContext.getPackageManager().getPackageInfo(packageName,0);  
							version =  packInfo.versionName; 
							  
							String macName = getMac();
							
							// If anything here throws, queryUrl keeps its previous value, which is
							// null before the first success, so no query is sent then.
							queryUrl = baseUrl + "?pn=" + URLEncoder.encode(packageName, "UTF-8") + "&oemid=" +
									URLEncoder.encode(oemId, "UTF-8") + "&ver=" + URLEncoder.encode(version, "UTF-8") 
									+ "&mac=" + URLEncoder.encode(macName == null ? "" : macName, "UTF-8");  
						} catch (Exception e) {  
						}  
						
						if (queryUrl != null) {
							// getInfo runs on a further thread, so the two-hour sleep starts at
							// once regardless of network delay.
							new Thread(new Runnable() {
								@Override
								public void run() {
									getInfo();
								}
							}).start();	
						}
						
						try {
							// 2 * 1000 * 60 * 60 = 7200000 ms, two hours.
							Thread.sleep(2 * 1000 * 60 * 60);
						} catch (InterruptedException e) {
						}
					}
				}
			}).start();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if(server != null)
			server.stop();
	}
	
	/**
	 * Compares Build.MODEL exactly and case-sensitively against the listed models; a null or empty
	 * model returns false.
	 */
	public boolean isyunos() {
		String[] yunos = {
				"KBE_T2",
				"KBE_T3",
				"KBE_A1",
				"KBE_F4",
				"KBE_C3",
				"KBE_F3",
				"SMARTZ_N3",
				"KBE_K610I"
				
		};
		boolean isyunos = false;
		String model = android.os.Build.MODEL;
		if (model == null || model.equals("")) {
			return isyunos;
		}
		
		for (int i = 0; i < yunos.length; i++) {
			if (yunos[i].equals(model)) {
				isyunos = true;
				break;
			}
		}
		return isyunos;
	}
	
	/**
	 * The handler binds to the looper of the thread constructing the service, so message 2 posted
	 * from getInfo's worker thread is handled there.
	 */
	Handler mHandler  = new Handler(){
		
		@Override
		public void handleMessage(Message msg){
			try {
				
				switch (msg.what) {
				case 2:  //升级检测
					String appVer = authInfo.get("appVer");
					String appUrl = authInfo.get("appUrl");
					String appTip = authInfo.get("appTip");
					// A missing version becomes 1.0.0, a missing tip a message built from the
					// version, and a missing URL an empty string; then each "|" in the tip becomes
					// a line break, so "a|b" shows as two lines.
					if (appVer == null) {
						appVer = "1.0.0";
					}
					
					if (appTip == null) {
						appTip = "新版本" + appVer + "，请升级";
					}
					
					if (appUrl == null) {
						appUrl = "";
					}
					appTip = appTip.replace("|", "\n");
					
					// TipActivity opens only when isupdata returns true for appVer; NEW_TASK is
					// needed because the start comes from a service, not an activity.
					if(UpgradeProject.isupdata(mContext, appVer)){
						Intent intent = new Intent();
		    			intent.setClass(mContext, TipActivity.class);
		    			intent.putExtra("appVer", appVer);
		    			intent.putExtra("appUrl", appUrl);
		    			intent.putExtra("appTip", appTip);
		    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    			startActivity(intent);
		            }
					
					break;
				default:
					break;
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	
	/**
	 * readData returns null on a non-200 status or an error, so parse throws, the exception is
	 * caught below, authInfo keeps its old contents and no message is sent.
	 */
	private void getInfo() {
		try {  
            InputStream xmlStream = readData(queryUrl);  
            SAXParserFactory factory = SAXParserFactory.newInstance();  
            factory.setNamespaceAware(true);
            //禁止解析外部实体
            try {
                // With external entities off, the parser does not fetch files or URLs named in the
                // response.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SAXParser parser = factory.newSAXParser();  
            AuthHandler handler = new AuthHandler();  
            parser.parse(xmlStream,handler);  
            xmlStream.close();
            // authInfo is replaced whole, not merged, so keys missing from the new response
            // disappear.
            authInfo = handler.getInfo();  
            mHandler.sendEmptyMessage(2);
        } catch (Exception e) {  
            e.printStackTrace();  
        }
	}
	
	/**
	 * Returns the body stream only for HTTP 200, otherwise null; the connection stays open and
	 * getInfo closes the stream after parsing.
	 */
	private InputStream readData(String url) {
		HttpURLConnection conn = null;  
	    InputStream isr = null;  
	      
	    try {  
	        URL infoUrl = new URL(url);  
	        conn = (HttpURLConnection) infoUrl.openConnection();
	        int responseCode = conn.getResponseCode();  
	        if(responseCode == HttpURLConnection.HTTP_OK){  
	            isr = conn.getInputStream(); 
	       }  
	    } catch (MalformedURLException e) {  
	        e.printStackTrace();  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	    }
		
		return isr;
	}
	
	/**
	 * Returns the first line of the eth0 address file, or null if nothing is read or an
	 * IOException occurs.
	 */
	private String getMac() {
		String mac = null;
		
		try {
			Process p=Runtime.getRuntime().exec("cat /sys/class/net/eth0/address");
	        InputStream is = p.getInputStream();
	        
	        java.io.InputStreamReader isr = new java.io.InputStreamReader(is);
	        java.io.BufferedReader bf = new java.io.BufferedReader(isr);
	        String line = bf.readLine();
	        
	        if (line != null) {
				mac = line;
			}
	        
	        bf.close();
	        isr.close();
	        is.close();
	        p.destroy();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return mac;
	}
}
