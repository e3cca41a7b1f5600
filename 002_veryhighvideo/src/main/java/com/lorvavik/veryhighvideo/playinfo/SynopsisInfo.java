/*
 * One episode number and its synopsis text, as built by Util.getInfor; unlike the other holders it
 * is not Serializable.
 */
package com.lorvavik.veryhighvideo.playinfo;

/**
 * 分集剧情
 */
public class SynopsisInfo {
	private String episode = "";
	private String brief = "";

	public SynopsisInfo(String episode, String brief) {
		this.episode = episode;
		this.brief = brief;
	}

	public String getEpisode() {
		return episode;
	}

	public String getBrief() {
		return brief;
	}
}
