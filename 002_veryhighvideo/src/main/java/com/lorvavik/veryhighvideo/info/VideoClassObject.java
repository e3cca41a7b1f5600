/*
 * Pairs a Pageinfo with a list of VideoIntrInfo entries; DataSet holds one as its current object
 * and also a list of them.
 */
package com.lorvavik.veryhighvideo.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分类下显示视频列表对象
 */
public class VideoClassObject implements Serializable {
	private Pageinfo pageinfo = new Pageinfo();
	private ArrayList<VideoIntrInfo> vdeoIntrInfo_list = new ArrayList<VideoIntrInfo>();

	public VideoClassObject() {
	}

	public VideoClassObject(Pageinfo pageinfo,
			ArrayList<VideoIntrInfo> vdeoIntrInfo_list) {
		this.pageinfo = pageinfo;
		this.vdeoIntrInfo_list = vdeoIntrInfo_list;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this object without a setter call.
	 */
	public ArrayList<VideoIntrInfo> getVdeoIntrInfo_list() {
		return vdeoIntrInfo_list;
	}

	public void setVdeoIntrInfo_list(ArrayList<VideoIntrInfo> vdeoIntrInfo_list) {
		this.vdeoIntrInfo_list = vdeoIntrInfo_list;
	}

	public Pageinfo getPageinfo() {
		return pageinfo;
	}

	public void setPageinfo(Pageinfo pageinfo) {
		this.pageinfo = pageinfo;
	}
}
