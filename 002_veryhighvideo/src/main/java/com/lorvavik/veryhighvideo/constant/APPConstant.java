/*
 * Holds sixteen int constants named for Handler message codes, Handler_what_0 through
 * Handler_what_15, where each name's numeric suffix is exactly its value.
 */
package com.lorvavik.veryhighvideo.constant;

/**
 * 应用常量类
 * 
 */
public class APPConstant {
	
	/**
	 * handler值
	 */
	public final static int Handler_what_0=0;
	/**
	 * The values run consecutively from 0 with no gaps, so a switch on a message code can list
	 * them in order without collisions.
	 */
	public final static int Handler_what_1=1;
	public final static int Handler_what_2=2;
	public final static int Handler_what_3=3;
	public final static int Handler_what_4=4;
	public final static int Handler_what_5=5;
	public final static int Handler_what_6=6;
	public final static int Handler_what_7=7;
	public final static int Handler_what_8=8;
	public final static int Handler_what_9=9;
	public final static int Handler_what_10=10;
	public final static int Handler_what_11=11;
	public final static int Handler_what_12=12;
	public final static int Handler_what_13=13;
	public final static int Handler_what_14=14;
	public final static int Handler_what_15=15;
	
}
