/*
 * Acts as one serializable container for the app's loaded data: a MainClassObject, a current
 * VideoClassObject plus a list of them, and the PlayVideoURLInfo, QQInfo and PlaycontrolInfo
 * objects. Each field is created when the object is built, so a fresh DataSet never returns null
 * from its getters. The setters swap in the caller's object by reference.
 */
package com.lorvavik.veryhighvideo.info;

import com.lorvavik.veryhighvideo.playinfo.PlayVideoURLInfo;
import com.lorvavik.veryhighvideo.playinfo.PlaycontrolInfo;
import com.lorvavik.veryhighvideo.playinfo.QQInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 各种数据保存，全都保存在这个类中
 */
public class DataSet implements Serializable {
	private MainClassObject mainClassObject = new MainClassObject();
	private VideoClassObject videoClassObject = new VideoClassObject();
	/**
	 * This list is separate from videoClassObject above, and setting one does not touch the other,
	 * so code that keeps both in step must update each.
	 */
	private ArrayList<VideoClassObject> vdeoClassObject_list = new ArrayList<VideoClassObject>();
	private PlayVideoURLInfo playVideoURLInfo = new PlayVideoURLInfo();
	private QQInfo qqInfo=new QQInfo();
	private PlaycontrolInfo playcontrolInfo=new PlaycontrolInfo();

	public MainClassObject getMainClassObject() {
		return mainClassObject;
	}

	public void setMainClassObject(MainClassObject mainClassObject) {
		this.mainClassObject = mainClassObject;
	}

	public VideoClassObject getVideoClassObject() {
		return videoClassObject;
	}

	public void setVideoClassObject(VideoClassObject videoClassObject) {
		this.videoClassObject = videoClassObject;
	}

	public ArrayList<VideoClassObject> getVdeoClassObject_list() {
		return vdeoClassObject_list;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes made through the caller's
	 * reference show up here.
	 */
	public void setVdeoClassObject_list(
			ArrayList<VideoClassObject> vdeoClassObject_list) {
		this.vdeoClassObject_list = vdeoClassObject_list;
	}

	public PlayVideoURLInfo getPlayVideoURLInfo() {
		return playVideoURLInfo;
	}

	public void setPlayVideoURLInfo(PlayVideoURLInfo playVideoURLInfo) {
		this.playVideoURLInfo = playVideoURLInfo;
	}

	public QQInfo getQqInfo() {
		return qqInfo;
	}

	public void setQqInfo(QQInfo qqInfo) {
		this.qqInfo = qqInfo;
	}

	public PlaycontrolInfo getPlaycontrolInfo() {
		return playcontrolInfo;
	}

	public void setPlaycontrolInfo(PlaycontrolInfo playcontrolInfo) {
		this.playcontrolInfo = playcontrolInfo;
	}

}
