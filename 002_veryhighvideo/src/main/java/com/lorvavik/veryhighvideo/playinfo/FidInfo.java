/*
 * Id and name of one fid element from play data, fixed at construction.
 */
package com.lorvavik.veryhighvideo.playinfo;

import java.io.Serializable;

/**
 * 播放数据中的一个 fid 元素
 */
public class FidInfo implements Serializable {
	private String id = "";
	private String name = "";

	public FidInfo(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
