package com.lorvavik.veryhighvideo.tools;

/**
 * SharedPreferences关键字存储
 * 
 */
public class SharedPrefsConstant {
	//视频分辨率（高清超清）
	public static final String playresolvingpower="playresolvingpower";
	//视频缩放尺寸 （原始尺寸 16:9放大  4:3全屏铺满  ）
	public static final String playscale="playscale";
	
	
}
