/*
 * Public-field container for one video's play addresses, kept in several shapes: LastInfo lists of
 * classname and URL pairs, LastCoutInfo lists that add a duration and a name, LinkMore groups that
 * wrap such a list with a classname and id, and the QiyiInfo and OtherInfo holders pairing a URL
 * with a LastInfo list. Every field starts as an empty string, false or a newly built empty
 * object, so a fresh instance has no null fields.
 */
package com.lorvavik.veryhighvideo.playinfo;

import java.util.ArrayList;

/**
 * 播放地址集合信息
 *
 */
public class PlayUrlInfo {
	//播放方式
	public String player="";
	public String type="";
	public String select="";
	public boolean isbreak=false;
	
	//地址集合
	public ArrayList<LastInfo> link_list=new ArrayList<LastInfo>();
	public ArrayList<LastCoutInfo> linkone_list=new ArrayList<LastCoutInfo>();
	public LinkMore linkmore=new LinkMore();
	public ArrayList<LastInfo> linkfid_list=new ArrayList<LastInfo>();
	public QiyiInfo qiyiInfo=new QiyiInfo();
	
	public OtherInfo otherInfo=new OtherInfo();
	
	public ArrayList<LinkMore> qqMore=new ArrayList<LinkMore>();
	
	public LinkMore qqLinkMor=new LinkMore();
	
	public String allweb="";
	public String vid="";
	
	/**
	 * Same element type as the other LastInfo lists, only written with the outer class name.
	 */
	public ArrayList<LastInfo> litv_list=new ArrayList<PlayUrlInfo.LastInfo>();
	
	
	public static class  LastInfo{
		public String classname="";
		public String playurl="";
		
	}
	
	public static class  LastCoutInfo{
		public long duration=0;
		public String playurl="";
		public String playname="";
	}
	
	public static class  QiyiInfo{
		public String playurl="";
		public ArrayList<LastInfo> link_list=new ArrayList<LastInfo>();
		
	}
	
	public static class  OtherInfo{
		public LastInfo playurl=new LastInfo();
		public ArrayList<LastInfo> link_list=new ArrayList<LastInfo>();
		
	}
	
	
	public static class LinkMore{
		public String classname="";
		public String id="";
		public ArrayList<LastCoutInfo> link_list=new ArrayList<LastCoutInfo>();
	}
	
	
	
}
