/*
 * Holds one entry of the double-row room list as plain mutable fields: room details such as title,
 * number, status and team mode, plus the member's profile figures such as nickname, avatar
 * address, preferred position and power level. Each field is read and written only through its own
 * getter and setter, with no checks, so nulls and any int values pass straight through. The class
 * is Serializable with a fixed serialVersionUID, and toString prints just four of the fields.
 */
package com.ixdador.platform.activity.doublerow.entity;

import java.io.Serializable;

/**
 * 双排房间列表
 */
public class DoubleRowList implements Serializable {

/**
* 创建时间
*/

    private String createdate;
/**
* 昵称
*/

    private String nickname;

    private String nactor;
/**
* 头像地址
*/

    private String iconurl;
/**
* 擅长位置
*/

    private int goodatposition;
/**
* 力量等级
*/

    private int powerlevel;
/**
* 总抢单量
*/

    private int acceptcount;

    private int orderrate;
    /**
     * 是否为房主位置
     */

    private int ishomeowner;

    /**
     * 房间状态
     */

    private int roomstatus;

    /**
     * 房间标题
     */
    private String title;

    /**
     * 房间号
     */
    private String roomno;

    /**
     * Kept as a String here, while segment below is an int; getHomesegment and getHomeSegment both
     * read and write this one field.
     */
    private String homesegment;

    private String ordertitle;

/**
 * These accessors for zoneserverid sit above its declaration; Java allows a field to be used
 * anywhere in the class body, so the order has no effect.
 */
public String getZoneserverid() {
    return zoneserverid;
}

public void setZoneserverid(String zoneserverid) {
    this.zoneserverid = zoneserverid;
}

private String zoneserverid;

private int userid;

private int segment;

private int teammode;

private int levellimit;

private String zoneservername;

    /**
     * 流水号
     */
    private String serialno;

    public String getHomesegment() {
        return homesegment;
    }

    public void setHomesegment(String homesegment) {
        this.homesegment = homesegment;
    }

    public String getZoneservername() {
        return zoneservername;
    }

    public void setZoneservername(String zoneservername) {
        this.zoneservername = zoneservername;
    }

    public String getOrdertitle() {
        return ordertitle;
    }

    public void setOrdertitle(String ordertitle) {
        this.ordertitle = ordertitle;
    }

    /**
     * A second pair of accessors on homesegment under camel-case names; a value set through either
     * pair is seen by both.
     */
    public String getHomeSegment() {
        return homesegment;
    }

    public void setHomeSegment(String homeSegment) {
        this.homesegment = homeSegment;
    }

    /**
     * Stored as an int rather than a boolean, so callers compare it against whatever number marks
     * the owner seat; no value is checked here.
     */
    public int getIshomeowner() {
        return ishomeowner;
    }

    public void setIshomeowner(int ishomeowner) {
        this.ishomeowner = ishomeowner;
    }

    public String getRoomno() {
        return roomno;
    }

    public void setRoomno(String roomno) {
        this.roomno = roomno;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRoomstatus() {
        return roomstatus;
    }

    public void setRoomstatus(int roomstatus) {
        this.roomstatus = roomstatus;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getSegment() {
        return segment;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public int getTeammode() {
        return teammode;
    }

    public void setTeammode(int teammode) {
        this.teammode = teammode;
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

	@Override
	public String toString() {
		// Only title, segment, nickname and zoneservername appear, so two entries that differ in
		// room number or user print the same; a null string field prints as 'null' inside the
		// quotes, for example title='null'.
		return "DoubleRowList{" 
			+ "title='" + title + '\'' 
			+ ", segment=" + segment
			+ ", nickname='" + nickname + '\'' 
			+ ", zoneservername='" + zoneservername	+ '\'' 
			+ '}';
	}

	/**
	 * Fixed serialization id: changing it makes instances serialized under the old id fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -1232921582717685915L;

    /**
     * Static accessor that returns the constant above; it has no effect on serialization itself.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
