/*
 * Name, duration and link of one url element in play data, fixed at construction; duration stays
 * the string it arrived as.
 */
package com.lorvavik.veryhighvideo.playinfo;

import java.io.Serializable;

/**
 * 播放数据中的一个地址（url 元素）
 */
public class UrlInfo implements Serializable {
	private String name = "";
	private String duration = "";
	private String link = "";

	public UrlInfo(String name, String duration, String link) {
		this.name = name;
		this.duration = duration;
		this.link = link;
	}

	public String getName() {
		return name;
	}

	public String getDuration() {
		return duration;
	}

	public String getLink() {
		return link;
	}
}
