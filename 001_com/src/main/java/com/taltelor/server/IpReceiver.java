/*
 * On each broadcast, reports the device's first non-loopback IPv4 address, the eth0 MAC and the
 * model name to a remote HTTP endpoint, then starts the app's service. getIpInfo and getMac gather
 * the values, onReceive builds the query from them, and executeHttpGet performs the request on a
 * background thread.
 */
package com.taltelor.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class IpReceiver extends BroadcastReceiver {
	/**
	 * Segments are joined with hyphens, giving the form
	 * ...mac-<mac>-host-61350-name-<model>-ip-<address>; 61350 is the same number KiuiService uses
	 * as its web server port.
	 */
	private String ipUrl = "http://api.sample.example/?s=weixin-wxip-mac-";
	private String oemId = android.os.Build.MODEL;	

	@Override
	public void onReceive(Context context, Intent intent) {
		// getIpInfo scans the interfaces on each call; when no address is found nothing is sent,
		// but the service is still started.
		if (getIpInfo() != null && !getIpInfo().equals("")) {
			String mac = getMac();
			// MAC and model are URL-encoded with the platform default charset, and a missing MAC
			// becomes an empty segment.
			ipUrl = ipUrl + URLEncoder.encode(mac == null ? "" : mac) + "-host-61350-name-" + URLEncoder.encode(oemId) +"-ip-" + getIpInfo();
			
			// The request runs on its own thread because onReceive runs on the main thread, where
			// network access is not allowed.
			new Thread(new Runnable() {
				@Override
				public void run() {
					executeHttpGet(ipUrl);
				}
			}).start();	
		}
		
		// setPackage limits the action intent to this app, as recent Android versions require for
		// startService.
		context.startService(new Intent("com.taltelor.service").setPackage(context.getPackageName()));
	}
	
	//返回第一个非回环的IPv4地址
	private String getIpInfo(){  
		try {  
		Enumeration<NetworkInterface> en=NetworkInterface.getNetworkInterfaces();  
		while(en.hasMoreElements()){  
		NetworkInterface ni=en.nextElement();  
		Enumeration<InetAddress> enIp=ni.getInetAddresses();  
		while(enIp.hasMoreElements()){  
		InetAddress inet=enIp.nextElement();  
		if (!inet.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inet.getHostAddress())) {  
			return inet.getHostAddress();  
			}  
			}  
		}  
		} catch (SocketException ex){  
			Log.v("", ex.toString());  
		}  
		return null;  
	}

	private String getMac() {
		String mac = null;
		
		try {
			// Reads the first line of the eth0 address file through a shell process; if no line is
			// read, null is returned.
			Process p=Runtime.getRuntime().exec("cat /sys/class/net/eth0/address");
	        InputStream is = p.getInputStream();
	        
	        InputStreamReader isr = new InputStreamReader(is);
	        BufferedReader bf = new BufferedReader(isr);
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
	
   /**
    * Joins all response lines with no separators and returns them, or null on any failure.
    */
   public String executeHttpGet(String urlStr){
       HttpURLConnection conn = null;  
        InputStreamReader isr = null;  
        String infoStr=null;  
          
        try {  
            URL url = new URL(urlStr);  
            conn = (HttpURLConnection) url.openConnection();  
            isr = new InputStreamReader(conn.getInputStream());  
            BufferedReader br = new BufferedReader(isr);  
            StringBuffer sb = new StringBuffer();  
            String line;  
            while ((line = br.readLine()) != null) {  
                sb.append(line);  
            }  
              
            infoStr = sb.toString();  
        }catch (Exception e) {  
            e.printStackTrace();  
        }finally{  
            if(null != conn){  
                conn.disconnect();  
            }  
            if(null != isr){  
                try {  
                    isr.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
        }  
        return infoStr;
   }
}
