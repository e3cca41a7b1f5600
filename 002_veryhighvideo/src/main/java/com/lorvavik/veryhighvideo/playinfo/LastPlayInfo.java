/*
 * Mutable holder for what to play: one URL and name, two boolean flags, a type string, and three
 * lists of episode URLs, episode names and Long times. Every field starts non-null (empty string,
 * false or an empty list), so callers can use them without checks until a setter stores null.
 * Nothing here keeps the three lists the same length. The list getters return the live lists, so
 * adding to a returned list changes this object.
 */
package com.lorvavik.veryhighvideo.playinfo;

import java.util.ArrayList;

/**
 * 播放信息
 * 
 * 
 */
public class LastPlayInfo {
	
	private boolean istwo=false;
	private String playurl="";
	private String playname="";
	private boolean isevery=false;//默认是单集
	
	private String type="";
	
	
	//集合
	private ArrayList<String> play_list=new ArrayList<String>();
	//选集名集合
	private ArrayList<String> name_list=new ArrayList<String>();
	//选集时间集合
	private ArrayList<Long> time_list=new ArrayList<Long>();
	
	public boolean isIstwo() {
		return istwo;
	}
	public void setIstwo(boolean istwo) {
		this.istwo = istwo;
	}
	public String getPlayurl() {
		return playurl;
	}
	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}

	public boolean isIsevery() {
		return isevery;
	}
	public void setIsevery(boolean isevery) {
		this.isevery = isevery;
	}
	public String getPlayname() {
		return playname;
	}
	public void setPlayname(String playname) {
		this.playname = playname;
	}

	public ArrayList<String> getPlay_list() {
		return play_list;
	}
	/**
	 * Stores the caller's list reference instead of copying it, so later changes by either side
	 * are seen by both.
	 */
	public void setPlay_list(ArrayList<String> play_list) {
		this.play_list = play_list;
	}
	public ArrayList<String> getName_list() {
		return name_list;
	}
	public void setName_list(ArrayList<String> name_list) {
		this.name_list = name_list;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public ArrayList<Long> getTime_list() {
		return time_list;
	}
	public void setTime_list(ArrayList<Long> time_list) {
		this.time_list = time_list;
	}
	
	
	
	
}
