/*
 * Holder for play-control settings: an allplay value kept as a string, a message and a list of
 * model strings. The no-argument constructor leaves empty defaults. The three-argument one stores
 * the given values and list reference directly, nulls included. toString prints all three fields.
 */
package com.lorvavik.veryhighvideo.playinfo;

import java.util.ArrayList;

/**
 * 播放控制信息
 * 例如     播放  不播放 类型集合
 * 
 *
 */
public class PlaycontrolInfo {

	private String allplay="";
	private String message="";
	private ArrayList<String> model_list=new ArrayList<String>();
	
	public PlaycontrolInfo(){
		
	}
	
	public PlaycontrolInfo(String allplay, String message,
			ArrayList<String> model_list) {
		super();
		this.allplay = allplay;
		this.message = message;
		this.model_list = model_list;
	}



	public String getAllplay() {
		return allplay;
	}


	public void setAllplay(String allplay) {
		this.allplay = allplay;
	}


	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public ArrayList<String> getModel_list() {
		return model_list;
	}


	public void setModel_list(ArrayList<String> model_list) {
		this.model_list = model_list;
	}



	@Override
	public String toString() {
		return "PlaycontrolInfo [allplay=" + allplay + ", message=" + message
				+ ", model_list=" + model_list + "]";
	}
	
	
}
