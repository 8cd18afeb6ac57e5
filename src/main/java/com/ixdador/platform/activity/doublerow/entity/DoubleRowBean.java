/*
 * Serializable bean with one room's fields, held as plain private fields with getters and setters
 * and no mapping annotations. Any name-based mapping, such as Gson's default, must see keys
 * spelled exactly as these lower-case field names.
 */
package com.ixdador.platform.activity.doublerow.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field makes previously serialized instances fail to deserialize.
 */
public class DoubleRowBean implements Serializable {

    /**
     * Primitive fields default to 0 when never set, so a 0 here cannot be told apart from a
     * missing value.
     */
    private int roomid;
    private int roomno;
    private String title;

    private int roomtype;
    private int roomstatus;
    private int roomvalue;
    private int roommaxvalue;
    private int userid;
    /**
     * String fields default to null when never set, so callers must check them before use.
     */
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
     * These two fields are typed Object, so at serialization time they must hold null or a
     * Serializable value. Otherwise writing the bean throws NotSerializableException.
     */
    private Object updateid;
    private Object updatedate;
    private String ordertitle;

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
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

    public String getOrdertitle() {
        return ordertitle;
    }

    public void setOrdertitle(String ordertitle) {
        this.ordertitle = ordertitle;
    }
}
