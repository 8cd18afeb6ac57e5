/*
 * Carries one room of the double-row list in a wider shape than DoubleRowList. Besides the room
 * title, number, status and owner profile, it adds the room id, type, current and maximum value,
 * game id, a sum count and several loosely typed fields. With Gson, fields map to JSON keys by
 * their own names, except uid, which reads the key UID. Each accessor is a plain get or set with
 * no validation. The class is Serializable but declares no serialVersionUID, so the JVM derives
 * one from the class shape and any field change alters it.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 双排房间列表
 */

public class DoubleRowList2 implements Serializable {

    /**
     * The room id is a long while roomno below is an int, unlike DoubleRowList where roomno is a
     * String; a JSON number too large for an int fails to parse into roomno.
     */
    private long roomid;
    private int roomno;
    /**
     * Because the field name is capitalised, Gson looks for the key HighestSegment as written;
     * typed Object, it holds whatever JSON value arrives (for example a map, a Double or null), so
     * callers must check its runtime type.
     */
    private Object HighestSegment;
    private String title;
    private int roomtype;
    private int roomstatus;
    /**
     * The current and maximum room values are separate ints; nothing here keeps roomvalue at or
     * below roommaxvalue.
     */
    private int roomvalue;
    private int roommaxvalue;
    private int userid;
    private String wangyitoken;
    private int gameid;
    private String serialno;
    private String zoneserverid;
    private String zoneservername;
    private String homesegment;
    private int segment;
    private int levellimit;
    private String createdate;
    /**
     * updateid and updatedate are typed Object for the same reason as HighestSegment: the JSON
     * value is kept in whatever form Gson produces.
     */
    private Object updateid;
    private Object updatedate;
    private String nickname;
    private String nactor;
    private String iconurl;
    private int goodatposition;
    private int powerlevel;
    private int acceptcount;
    private int orderrate;
    private int sumcount;
    /**
     * Maps the JSON key UID onto the lower-case field uid; without the annotation Gson would look
     * for a key named uid.
     */
    @SerializedName("UID")
    private Object uid;

    public long getRoomid() {
        return roomid;
    }

    public void setRoomid(long roomid) {
        this.roomid = roomid;
    }

    public int getRoomno() {
        return roomno;
    }

    public void setRoomno(int roomno) {
        this.roomno = roomno;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(int roomtype) {
        this.roomtype = roomtype;
    }

    public int getRoomstatus() {
        return roomstatus;
    }

    public void setRoomstatus(int roomstatus) {
        this.roomstatus = roomstatus;
    }

    public int getRoomvalue() {
        return roomvalue;
    }

    public void setRoomvalue(int roomvalue) {
        this.roomvalue = roomvalue;
    }

    public int getRoommaxvalue() {
        return roommaxvalue;
    }

    public void setRoommaxvalue(int roommaxvalue) {
        this.roommaxvalue = roommaxvalue;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getWangyitoken() {
        return wangyitoken;
    }

    public void setWangyitoken(String wangyitoken) {
        this.wangyitoken = wangyitoken;
    }

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getZoneserverid() {
        return zoneserverid;
    }

    public void setZoneserverid(String zoneserverid) {
        this.zoneserverid = zoneserverid;
    }

    public String getZoneservername() {
        return zoneservername;
    }

    public void setZoneservername(String zoneservername) {
        this.zoneservername = zoneservername;
    }

    public String getHomesegment() {
        return homesegment;
    }

    public void setHomesegment(String homesegment) {
        this.homesegment = homesegment;
    }

    public int getSegment() {
        return segment;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public int getLevellimit() {
        return levellimit;
    }

    public void setLevellimit(int levellimit) {
        this.levellimit = levellimit;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public Object getUpdateid() {
        return updateid;
    }

    public void setUpdateid(Object updateid) {
        this.updateid = updateid;
    }

    public Object getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(Object updatedate) {
        this.updatedate = updatedate;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNactor() {
        return nactor;
    }

    public void setNactor(String nactor) {
        this.nactor = nactor;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public int getGoodatposition() {
        return goodatposition;
    }

    public void setGoodatposition(int goodatposition) {
        this.goodatposition = goodatposition;
    }

    public int getPowerlevel() {
        return powerlevel;
    }

    public void setPowerlevel(int powerlevel) {
        this.powerlevel = powerlevel;
    }

    public int getAcceptcount() {
        return acceptcount;
    }

    public void setAcceptcount(int acceptcount) {
        this.acceptcount = acceptcount;
    }

    public int getOrderrate() {
        return orderrate;
    }

    public void setOrderrate(int orderrate) {
        this.orderrate = orderrate;
    }

    public int getSumcount() {
        return sumcount;
    }

    public void setSumcount(int sumcount) {
        this.sumcount = sumcount;
    }

    public Object getUid() {
        return uid;
    }

    public void setUid(Object uid) {
        this.uid = uid;
    }

    public Object getHighestSegment() {
        return HighestSegment;
    }

    /**
     * Assigns through the bare field name because the parameter is spelled highestSegment with a
     * lower-case h, so the names don't clash and no this prefix is needed.
     */
    public void setHighestSegment(Object highestSegment) {
        HighestSegment = highestSegment;
    }

}
