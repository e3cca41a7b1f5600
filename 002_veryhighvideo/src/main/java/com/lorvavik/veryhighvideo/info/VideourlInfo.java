/*
 * One episode's play URL, title, fid and picture URL, set once at construction; Serializable so it
 * can be passed between components.
 */
package com.lorvavik.veryhighvideo.info;

import java.io.Serializable;

/**
 * 每一集的播放地址信息
 */
public class VideourlInfo implements Serializable {
	private String playurl = "";
	private String playtitle = "";
	private String fid = "";
	private String pic = "";

	public VideourlInfo(String playurl, String playtitle, String fid, String pic) {
		this.playurl = playurl;
		this.playtitle = playtitle;
		this.fid = fid;
		this.pic = pic;
	}

	public String getPlayurl() {
		return playurl;
	}

	public String getPlaytitle() {
		return playtitle;
	}

	public String getPic() {
		return pic;
	}
}
