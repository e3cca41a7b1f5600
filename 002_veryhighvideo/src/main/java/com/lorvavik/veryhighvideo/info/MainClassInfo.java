/*
 * Describes one entry of the main category list as three strings, with a no-arg constructor and
 * one that fills all three fields; MainClassObject keeps a list of these.
 */
package com.lorvavik.veryhighvideo.info;

import java.io.Serializable;

public class MainClassInfo implements Serializable {
	/**
	 * All three fields default to "", so a record built with the no-arg constructor reads and
	 * prints as empty strings rather than null, while the three-argument constructor stores
	 * whatever it is given, null included.
	 */
	private String filmclassname = "";
	private String filmclassindexname = "";
	private String contenturl = "";

	public MainClassInfo() {
	}

	public MainClassInfo(String filmclassname, String filmclassindexname,
			String contenturl) {
		this.filmclassname = filmclassname;
		this.filmclassindexname = filmclassindexname;
		this.contenturl = contenturl;
	}

	@Override
	public String toString() {
		return "MainClassInfo [filmclassname=" + filmclassname
				+ ", filmclassindexname=" + filmclassindexname
				+ ", contenturl=" + contenturl + "]";
	}

	public String getFilmclassname() {
		return filmclassname;
	}

	public void setFilmclassname(String filmclassname) {
		this.filmclassname = filmclassname;
	}

	public String getFilmclassindexname() {
		return filmclassindexname;
	}

	public void setFilmclassindexname(String filmclassindexname) {
		this.filmclassindexname = filmclassindexname;
	}

	public String getContenturl() {
		return contenturl;
	}

	public void setContenturl(String contenturl) {
		this.contenturl = contenturl;
	}

}
