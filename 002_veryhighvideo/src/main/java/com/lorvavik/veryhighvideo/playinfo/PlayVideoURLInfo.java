/*
 * Serializable holder for a video's play addresses: a list of UrlInfo entries, a list of FidInfo
 * entries, and four strings for the play type, the key of the selected episode, the episode count
 * and an output address. It is built empty, with every field at an empty default, or through the
 * six-argument constructor. toString prints only the four strings and leaves both lists out.
 */
package com.lorvavik.veryhighvideo.playinfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 播放地址信息集合类
 * 
 *
 */
public class PlayVideoURLInfo implements Serializable {

	/**
	 * Serializing this object also serializes both lists, so their element types must be
	 * Serializable or writing fails with NotSerializableException.
	 */
	private ArrayList<UrlInfo> urlInfo_list=new ArrayList<UrlInfo>();
	//播放类型   单集   合集  
	private String type="";
	//当前选集的键值
	private String select="";
	//集数
	private String count="";
	//输出地址
	private String curl="";
	//fid集合
	private ArrayList<FidInfo> fidInfo_list=new ArrayList<FidInfo>();
	
	public PlayVideoURLInfo(){
		
	}
	
	
	
	/**
	 * Stores each argument as given, so the caller keeps sharing both lists, and a null argument
	 * replaces the non-null default.
	 */
	public PlayVideoURLInfo(ArrayList<UrlInfo> urlInfo_list, String type,
			String select, String count, String curl,ArrayList<FidInfo> fidInfo_list) {
		super();
		this.urlInfo_list = urlInfo_list;
		this.type = type;
		this.select = select;
		this.count = count;
		this.curl = curl;
		this.fidInfo_list = fidInfo_list;
	}

	@Override
	public String toString() {
		return "PlayVideoURLInfo [type=" + type + ", select=" + select
				+ ", count=" + count + ", curl=" + curl + "]";
	}
	
	
	public ArrayList<UrlInfo> getUrlInfo_list() {
		return urlInfo_list;
	}
	public void setUrlInfo_list(ArrayList<UrlInfo> urlInfo_list) {
		this.urlInfo_list = urlInfo_list;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSelect() {
		return select;
	}
	public void setSelect(String select) {
		this.select = select;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getCurl() {
		return curl;
	}
	public void setCurl(String curl) {
		this.curl = curl;
	}



	public ArrayList<FidInfo> getFidInfo_list() {
		return fidInfo_list;
	}



	public void setFidInfo_list(ArrayList<FidInfo> fidInfo_list) {
		this.fidInfo_list = fidInfo_list;
	}
	
	
}
