/*
 * Carries the details of one video as plain strings, from ids and class name through cast, area,
 * year and intro, plus a list of CoderateInfo records that in turn hold VideourlInfo lists.
 * VideoClassObject keeps lists of these. The class only stores values: no method checks or
 * converts one, so numbers and times such as year or addtime stay as whatever text was set.
 */
package com.lorvavik.veryhighvideo.info;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoIntrInfo implements Serializable {

	/**
	 * Every string field starts as "", so a record from the no-arg constructor yields no null from
	 * a getter until a setter or the full constructor passes one in.
	 */
	private String videoid = "";
	private String videocid = "";
	private String classname = "";
	private String videoname = "";
	private String pic = "";
	private String videomd5 = "";
	private String videotitle = "";
	private String actor = "";
	private String director = "";
	private String area = "";
	/**
	 * Year is kept as text, so any sorting or comparing by it goes by character order, for example
	 * "999" sorts after "2000".
	 */
	private String year = "";
	private String language = "";
	private String inputer = "";
	private String videostate = "";
	private String videogold = "";
	private String addtime = "";
	private String videoplay = "";
	private String intro = "";
	private String reurl = "";
	private String videopid="";
	private String tvid="";
	
	/**
	 * The full constructor never sets this list, so it starts as a fresh empty list after either
	 * constructor, and only setCoderateInfo_list replaces it.
	 */
	private ArrayList<CoderateInfo> coderateInfo_list=new ArrayList<CoderateInfo>();

	public VideoIntrInfo() {
	}

	/**
	 * All 21 arguments are positional Strings, so swapping two of them still compiles and only
	 * shows up as wrong values. The order follows the field order, with videopid and tvid last
	 * after reurl. No argument is checked, so a null is stored as it is.
	 */
	public VideoIntrInfo(String videoid, String videocid, String classname,
			String videoname, String pic, String videomd5, String videotitle,
			String actor, String director, String area, String year,
			String language, String inputer, String videostate,
			String videogold, String addtime, String videoplay, String intro,
			String reurl,String videopid,String tvid) {
		this.videoid = videoid;
		this.videocid = videocid;
		this.classname = classname;
		this.videoname = videoname;
		this.pic = pic;
		this.videomd5 = videomd5;
		this.videotitle = videotitle;
		this.actor = actor;
		this.director = director;
		this.area = area;
		this.year = year;
		this.language = language;
		this.inputer = inputer;
		this.videostate = videostate;
		this.videogold = videogold;
		this.addtime = addtime;
		this.videoplay = videoplay;
		this.intro = intro;
		this.reurl = reurl;
		this.videopid=videopid;
		this.tvid=tvid;
	}
	
	public String getVideopid()
	{
		return videopid;
	}

	public void setVideopid(String videopid)
	{
		this.videopid = videopid;
	}

	public String getTvid()
	{
		return tvid;
	}

	public void setTvid(String tvid)
	{
		this.tvid = tvid;
	}
	
	@Override
    public String toString()
    {
        // Prints every string field up to reurl but not videopid, tvid or the CoderateInfo list,
        // so two records that differ only there print the same.
        return "VideoIntrInfo [videoid=" + videoid + ", videocid=" + videocid
                + ", classname=" + classname + ", videoname=" + videoname
                + ", pic=" + pic + ", videomd5=" + videomd5 + ", videotitle="
                + videotitle + ", actor=" + actor + ", director=" + director
                + ", area=" + area + ", year=" + year + ", language="
                + language + ", inputer=" + inputer + ", videostate="
                + videostate + ", videogold=" + videogold + ", addtime="
                + addtime + ", videoplay=" + videoplay + ", intro=" + intro
                + ", reurl=" + reurl + "]";
    }

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public String getVideocid() {
		return videocid;
	}

	public void setVideocid(String videocid) {
		this.videocid = videocid;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getVideoname() {
		return videoname;
	}

	public void setVideoname(String videoname) {
		this.videoname = videoname;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getVideomd5() {
		return videomd5;
	}

	public void setVideomd5(String videomd5) {
		this.videomd5 = videomd5;
	}

	public String getVideotitle() {
		return videotitle;
	}

	public void setVideotitle(String videotitle) {
		this.videotitle = videotitle;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getInputer() {
		return inputer;
	}

	public void setInputer(String inputer) {
		this.inputer = inputer;
	}

	public String getVideostate() {
		return videostate;
	}

	public void setVideostate(String videostate) {
		this.videostate = videostate;
	}

	public String getVideogold() {
		return videogold;
	}

	public void setVideogold(String videogold) {
		this.videogold = videogold;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getVideoplay() {
		return videoplay;
	}

	public void setVideoplay(String videoplay) {
		this.videoplay = videoplay;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getReurl() {
		return reurl;
	}

	public void setReurl(String reurl) {
		this.reurl = reurl;
	}

	/**
	 * Returns the live list rather than a copy, so callers that add CoderateInfo entries change
	 * this record directly.
	 */
	public ArrayList<CoderateInfo> getCoderateInfo_list()
    {
        return coderateInfo_list;
    }

    /**
     * Replaces the list by reference; passing null makes the getter return null afterwards.
     */
    public void setCoderateInfo_list(ArrayList<CoderateInfo> coderateInfo_list)
    {
        this.coderateInfo_list = coderateInfo_list;
    }
	
}
