/*
 * Carries one row of the everypaly table in memory: the video's listing fields, its play source
 * and episode number, the two resume values, the collect flag and time, and the history time, flag
 * and title. DataBaseManger builds it from cursors with the fourteen-argument constructor and
 * reads the getters when inserting. It is Serializable, so an instance can be passed through Java
 * serialization.
 */
package com.lorvavik.veryhighvideo.db;

import java.io.Serializable;

/**
 * 视频主页数据库信息类
 */
public class DBInfo implements Serializable {
    public DBInfo() {
    }

    /**
     * The parameters follow the table's column order after _id. Each query method in
     * DataBaseManger passes cursor values in exactly this order, so reordering them here silently
     * swaps fields.
     */
    public DBInfo(String videoid, String videoname, String videogold,
                  String videostate, String videopic, String videocome, int videonumber,
                  int ptime, int atime, String iscollect, Long collecttime, Long playttime, String playflag, String playtitle) {
        super();
        //主页视频信息
        this.videoid = videoid;
        this.videoname = videoname;
        this.videogold = videogold;
        this.videostate = videostate;
        this.videopic = videopic;

        //播放视频信息
        this.videocome = videocome;
        this.videonumber = videonumber;

        //断点播放信息
        this.ptime = ptime;
        this.atime = atime;

        //是否收藏信息
        this.iscollect = iscollect;
        this.collecttime = collecttime;

        //是否在播放历史中
        this.playttime = playttime;
        this.playflag = playflag;
        this.playtitle = playtitle;

    }
    public String getPlaytitle() {
        return playtitle;
    }

    public void setPlaytitle(String playtitle) {
        this.playtitle = playtitle;
    }

    public String getPlayflag() {
        return playflag;
    }

    public void setPlayflag(String playflag) {
        this.playflag = playflag;
    }

    /**
     * The field and accessor are spelled playttime, but they map to the playtime column
     * (Constants.KEY_PLAYTIME), which orders the history list newest first.
     */
    public Long getPlayttime() {
        return playttime;
    }

    public void setPlayttime(Long playttime) {
        this.playttime = playttime;
    }

    //主页视频信息
    private String videoid = "";
    private String videoname = "";
    private String videogold = "";
    private String videostate = "";
    private String videopic = "";

    //播放视频信息
    private String videocome = "";
    /**
     * Stored in the videonumber integer column and written back by upVideoInfo together with
     * videocome.
     */
    private int videonumber = 0;

    //断点播放信息
    private int ptime = 0;
    private int atime = 0;

    //是否收藏信息
    private String iscollect = "";
    /**
     * Sort key for the collection list, newest first.
     */
    private Long collecttime = 0l;

    //是否在播放历史中
    private Long playttime = 0l;
    private String playflag = "";
    private String playtitle = "";

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public String getVideogold() {
        return videogold;
    }

    public void setVideogold(String videogold) {
        this.videogold = videogold;
    }

    public String getVideostate() {
        return videostate;
    }

    public void setVideostate(String videostate) {
        this.videostate = videostate;
    }

    public String getVideopic() {
        return videopic;
    }

    public void setVideopic(String videopic) {
        this.videopic = videopic;
    }

    public String getVideocome() {
        return videocome;
    }

    public void setVideocome(String videocome) {
        this.videocome = videocome;
    }

    public int getVideonumber() {
        return videonumber;
    }

    public void setVideonumber(int videonumber) {
        this.videonumber = videonumber;
    }

    public int getPtime() {
        return ptime;
    }

    public void setPtime(int ptime) {
        this.ptime = ptime;
    }

    public int getAtime() {
        return atime;
    }

    public void setAtime(int atime) {
        this.atime = atime;
    }

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public Long getCollecttime() {
        return collecttime;
    }

    public void setCollecttime(Long collecttime) {
        this.collecttime = collecttime;
    }


}
