/*
 * Holds a player value and a play name together with a list of VideourlInfo entries, as one
 * serializable record that VideoIntrInfo keeps in its own list. Every field starts non-null, so
 * the getters return "" or an empty list until a setter stores something else.
 */
package com.lorvavik.veryhighvideo.info;

import java.io.Serializable;
import java.util.ArrayList;

public class CoderateInfo implements Serializable
{
    private String player = "";
    private String playname = "";
    private ArrayList<VideourlInfo> videourlInfo_list=new ArrayList<VideourlInfo>();

    public CoderateInfo()
    {

    }

    public CoderateInfo(String player, String playname)
    {
        this.player = player;
        this.playname = playname;
    }

    @Override
    public String toString()
    {
        // The VideourlInfo list is left out, so two records with the same strings print alike
        // however many entries they hold.
        return "CoderateInfo [player=" + player + ", playname=" + playname
                + "]";
    }
    public String getPlayer()
    {
        return player;
    }
    public void setPlayer(String player)
    {
        this.player = player;
    }
    public String getPlayname()
    {
        return playname;
    }
    public void setPlayname(String playname)
    {
        this.playname = playname;
    }
    public ArrayList<VideourlInfo> getVideourlInfo_list()
    {
        return videourlInfo_list;
    }
    public void setVideourlInfo_list(ArrayList<VideourlInfo> videourlInfo_list)
    {
        this.videourlInfo_list = videourlInfo_list;
    }

}
