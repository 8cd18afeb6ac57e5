/*
 * Serializable value object describing a team or alliance intent: who started it, how many
 * accepted, its grade, level, logo, zone, id and name. It has one constructor taking all ten
 * values and a getter and setter for each. Every value, counts included, is a String, so any
 * numeric use needs parsing by the caller.
 */
package com.ixdador.platform.activity.release.killer_recom.entity;

import java.io.Serializable;

public class KillIntentEntity implements Serializable {

    /**
     * The empty-string defaults never survive construction, because the only constructor assigns
     * all ten fields from its arguments. A null argument therefore leaves the field null, not "".
     */
    private String killCreatUserId = "";//发起战队中的用户id
    /**
     * A count stored as text; a non-numeric or empty value is accepted as is.
     */
    private String killAcceptCount = "";//意向战队人数
    private String killCreatUserImg = "";//发起战队用户头像
    private String killCreatUserName = "";//发起战队用户的名字
    private String killGradle = "";//战队等级
    private String killLevel = "";//发起战队
    private String killPic = "";//战队或者联盟的logo
    private String killZone = "";//联盟或者战队所在的区域
    private String killUserId = "";//联盟id
    private String killName = "";//联盟的名字

    /**
     * Arguments are positional and all of type String, so a swapped pair compiles without error;
     * the order must match the field order above.
     */
    public KillIntentEntity(String killCreatUserId, String killAcceptCount, String killCreatUserImg, String killCreatUserName, String killGradle, String killLevel, String killPic, String killZone, String killUserId, String killName) {
        this.killCreatUserId = killCreatUserId;
        this.killAcceptCount = killAcceptCount;
        this.killCreatUserImg = killCreatUserImg;
        this.killCreatUserName = killCreatUserName;
        this.killGradle = killGradle;
        this.killLevel = killLevel;
        this.killPic = killPic;
        this.killZone = killZone;
        this.killUserId = killUserId;
        this.killName = killName;
    }

    public String getKillCreatUserId() {
        return killCreatUserId;
    }

    public void setKillCreatUserId(String killCreatUserId) {
        this.killCreatUserId = killCreatUserId;
    }

    public String getKillAcceptCount() {
        return killAcceptCount;
    }

    public void setKillAcceptCount(String killAcceptCount) {
        this.killAcceptCount = killAcceptCount;
    }

    public String getKillCreatUserImg() {
        return killCreatUserImg;
    }

    public void setKillCreatUserImg(String killCreatUserImg) {
        this.killCreatUserImg = killCreatUserImg;
    }

    public String getKillCreatUserName() {
        return killCreatUserName;
    }

    public void setKillCreatUserName(String killCreatUserName) {
        this.killCreatUserName = killCreatUserName;
    }

    public String getKillGradle() {
        return killGradle;
    }

    public void setKillGradle(String killGradle) {
        this.killGradle = killGradle;
    }

    public String getKillLevel() {
        return killLevel;
    }

    public void setKillLevel(String killLevel) {
        this.killLevel = killLevel;
    }

    public String getKillPic() {
        return killPic;
    }

    public void setKillPic(String killPic) {
        this.killPic = killPic;
    }

    public String getKillZone() {
        return killZone;
    }

    public void setKillZone(String killZone) {
        this.killZone = killZone;
    }

    public String getKillUserId() {
        return killUserId;
    }

    public void setKillUserId(String killUserId) {
        this.killUserId = killUserId;
    }

    public String getKillName() {
        return killName;
    }

    public void setKillName(String killName) {
        this.killName = killName;
    }
}
