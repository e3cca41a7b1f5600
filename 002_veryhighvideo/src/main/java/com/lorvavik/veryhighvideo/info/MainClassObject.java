/*
 * Pairs one MainClassInfo with a list of MainClassInfo entries, both created up front so neither
 * getter returns null on a new object; DataSet holds one of these.
 */
package com.lorvavik.veryhighvideo.info;

import java.io.Serializable;
import java.util.ArrayList;

// 主列表对象
public class MainClassObject implements Serializable {
	private MainClassInfo mainClassInfo = new MainClassInfo();
	private ArrayList<MainClassInfo> mainClass_list = new ArrayList<MainClassInfo>();

	public MainClassObject() {
	}

	/**
	 * Both arguments are stored as given, so passing null leaves that field null.
	 */
	public MainClassObject(MainClassInfo mainClassInfo,
			ArrayList<MainClassInfo> mainClass_list) {
		this.mainClassInfo = mainClassInfo;
		this.mainClass_list = mainClass_list;
	}

	public MainClassInfo getMainClassInfo() {
		return mainClassInfo;
	}

	public void setMainClassInfo(MainClassInfo mainClassInfo) {
		this.mainClassInfo = mainClassInfo;
	}

	public ArrayList<MainClassInfo> getMainClass_list() {
		return mainClass_list;
	}

	public void setMainClass_list(ArrayList<MainClassInfo> mainClass_list) {
		this.mainClass_list = mainClass_list;
	}
	

}
