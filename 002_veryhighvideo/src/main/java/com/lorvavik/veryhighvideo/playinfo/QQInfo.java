/*
 * Mutable result of parsing a qq play source: three strings, a list of quality levels (fi) and a
 * list of segments (ci). The lists are created here and have no setters. The getters return the
 * lists themselves, so a parser adds to them in place. Unset strings stay empty rather than null.
 */
package com.lorvavik.veryhighvideo.playinfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * qq 播放源的解析信息
 */
public class QQInfo implements Serializable {
	private String allplay = "";
	private String urlplay = "";
	private String key = "";
	private ArrayList<QQChild> qqChild_list = new ArrayList<QQChild>();
	private ArrayList<QQChildTwo> qqChildTwo_list = new ArrayList<QQChildTwo>();

	/**
	 * 一种清晰度（fi 元素）
	 */
	public static class QQChild implements Serializable {
		/**
		 * Both values stay empty strings until their setters are called.
		 */
		private String id = "";
		private String playname = "";

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getPlayname() {
			return playname;
		}

		public void setPlayname(String playname) {
			this.playname = playname;
		}
	}

	/**
	 * 一个分段（ci 元素）
	 */
	public static class QQChildTwo implements Serializable {
		/**
		 * playname and idx can be set but have no getter in this class.
		 */
		private String id = "";
		private String playname = "";
		private String idx = "";

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setPlayname(String playname) {
			this.playname = playname;
		}

		public void setIdx(String idx) {
			this.idx = idx;
		}
	}

	public String getAllplay() {
		return allplay;
	}

	public void setAllplay(String allplay) {
		this.allplay = allplay;
	}

	public String getUrlplay() {
		return urlplay;
	}

	public void setUrlplay(String urlplay) {
		this.urlplay = urlplay;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public ArrayList<QQChild> getQqChild_list() {
		return qqChild_list;
	}

	public ArrayList<QQChildTwo> getQqChildTwo_list() {
		return qqChildTwo_list;
	}
}
