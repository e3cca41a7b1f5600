/*
 * Static table of server request addresses, plus one shared mutable field, playcontrolInfo.
 * Several addresses end in a parameter name followed by a dash, so a value can be appended
 * straight onto them. playcontrolInfo stays null until other code assigns it, so readers must
 * check it first.
 */
package com.lorvavik.veryhighvideo.tools;

import com.lorvavik.veryhighvideo.playinfo.PlaycontrolInfo;

/**
 * 路由信息
 * 
 * 
 */
public class WebAddress {
	
	public static final String domain_url="http://api.vodsite.example/";
	// 首页解析
	public static final String main_url = "http://api.vodsite.example/index.php?s=xml-veryhdclasslist-pid-";
	//子类进入链接
	public static final String video_url = "http://api.vodsite.example/index.php?s=xml-veryhdvodlist-pid-";
	// 视频详情链接
	public static final String detail_url = "http://api.vodsite.example/index.php?s=xml-veryhdvodlist-vid-";
	// 搜索详情链接
	public static final String soufurl="http://api.vodsite.example/index.php?s=xml-veryhdvodlist-search-1-order-addtime-pagesize-10-page-1";
	//子集进入链接
	public static final String subdataurl="http://apijs.vodsite.example/index.php?s=vod-ajaxhot-t-1-id-";	
	//播放控制
	public static final String playcontrol="http://api.vodsite.example/playcontrol.xml";
	//播放控制对象
	public static  PlaycontrolInfo playcontrolInfo=null;		
	
}
