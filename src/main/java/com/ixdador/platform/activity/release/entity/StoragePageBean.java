/*
 * Holds the values of one storage order form as plain fields. Strings start empty and ints start
 * at fixed numbers, so a fresh instance returns no null from its getters unless a setter or caller
 * stores null. Values arrive either through the fourteen-argument constructor or through the
 * single setters, which are plain assignments with no checks. Because it is Serializable, the
 * whole object can be written out and restored as one unit.
 */
package com.ixdador.platform.activity.release.entity;

import java.io.Serializable;

public class StoragePageBean implements Serializable {
    /**
     * These fields carry no access modifier, so any class in this package can read or write them
     * directly and skip the setters. Since the setters do no checking, both paths store exactly
     * the same value.
     */
    int AreaLeft = 0;
    int Areacenter = 0;
    String ZoneServerID = "";

    /**
     * Area is a String that no code ties to the int AreaLeft or Areacenter, so setting one never
     * updates the others.
     */
    String Area = "";

    String Ordertask = "";
    String OrderPrice = "";
    String LevelingTime = "";
    String SecurityPrice = "";
    String EfficiencyPrice = "";
    String Peiname = "";
    String Accountnumber = "";
    String Password = "";
    String Name = "";
    String Requirement = "";

    /**
     * Although it is declared here, the constructor takes peimoblie right after peiname, as its
     * tenth argument, ahead of accountnumber.
     */
    String Peimoblie = "";

    /**
     * Like UserMoblie, QQ, GameID and Memberid below, this field is filled by no constructor, so
     * it stays an empty string until its setter runs.
     */
    String daiMoblie="";

    String UserMoblie = "";

    String QQ = "";

    String GameID = "";

    String Memberid = "";

    /**
     * 1：常规共管，2：封号保存
     */
    int PreservationType = 1;

    /**
     * Keeps every default, including PreservationType at 1, so a bean filled only through setters
     * stays in mode 1 unless setPreservationType is called.
     */
    public StoragePageBean() {
    }

    /**
     * Copies its arguments straight into fields with no null or format checks. Area, daiMoblie,
     * UserMoblie, QQ, GameID and Memberid stay empty, and PreservationType stays 1.
     */
    public StoragePageBean(int areaLeft, int areacenter, String zoneServerID, String ordertask, String orderPrice, String levelingTime, String securityPrice, String efficiencyPrice, String peiname, String peimoblie, String accountnumber, String password, String name, String requirement) {
        AreaLeft = areaLeft;
        Areacenter = areacenter;
        ZoneServerID = zoneServerID;
        Ordertask = ordertask;
        OrderPrice = orderPrice;
        LevelingTime = levelingTime;
        SecurityPrice = securityPrice;
        EfficiencyPrice = efficiencyPrice;
        Peiname = peiname;
        Peimoblie = peimoblie;
        Accountnumber = accountnumber;
        Password = password;
        Name = name;
        Requirement = requirement;
    }

    /**
     * Prints numbers bare and strings in single quotes, so a fresh bean shows AreaLeft=0 and
     * ZoneServerID=''. A null string prints as 'null' inside the quotes, which looks the same as
     * the four-letter text null.
     */
    @Override
    public String toString() {
        return "StoragePageBean{" +
                "AreaLeft=" + AreaLeft +
                ", Areacenter=" + Areacenter +
                ", ZoneServerID='" + ZoneServerID + '\'' +
                ", Area='" + Area + '\'' +
                ", Ordertask='" + Ordertask + '\'' +
                ", OrderPrice='" + OrderPrice + '\'' +
                ", LevelingTime='" + LevelingTime + '\'' +
                ", SecurityPrice='" + SecurityPrice + '\'' +
                ", EfficiencyPrice='" + EfficiencyPrice + '\'' +
                ", Peiname='" + Peiname + '\'' +
                ", Accountnumber='" + Accountnumber + '\'' +
                ", Password='" + Password + '\'' +
                ", Name='" + Name + '\'' +
                ", Requirement='" + Requirement + '\'' +
                ", Peimoblie='" + Peimoblie + '\'' +
                ", daiMoblie='" + daiMoblie + '\'' +
                ", UserMoblie='" + UserMoblie + '\'' +
                ", QQ='" + QQ + '\'' +
                ", GameID='" + GameID + '\'' +
                ", Memberid='" + Memberid + '\'' +
                ", PreservationType=" + PreservationType +
                '}';
    }

    /**
     * Returns the stored int as is. setPreservationType accepts any value, so a caller that
     * expects only the two documented codes must test for other values itself.
     */
    public int getPreservationType() {
        return PreservationType;
    }

    public void setPreservationType(int preservationType) {
        PreservationType = preservationType;
    }

    public String getDaiMoblie() {
        return daiMoblie;
    }

    /**
     * The this prefix is needed because the parameter has exactly the field's name; without it the
     * assignment would only overwrite the parameter.
     */
    public void setDaiMoblie(String daiMoblie) {
        this.daiMoblie = daiMoblie;
    }

    public String getUserMoblie() {
        return UserMoblie;
    }

    public void setUserMoblie(String userMoblie) {
        UserMoblie = userMoblie;
    }

    public String getQQ() {
        return QQ;
    }

    /**
     * Same reason as setDaiMoblie: the parameter QQ shadows the field, so this.QQ is required.
     */
    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getMemberid() {
        return Memberid;
    }

    public void setMemberid(String memberid) {
        Memberid = memberid;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    /**
     * AreaLeft and Areacenter are plain ints with no range check. Both read 0 until set.
     */
    public int getAreaLeft() {
        return AreaLeft;
    }

    public void setAreaLeft(int areaLeft) {
        AreaLeft = areaLeft;
    }

    public int getAreacenter() {
        return Areacenter;
    }

    public void setAreacenter(int areacenter) {
        Areacenter = areacenter;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        ZoneServerID = zoneServerID;
    }

    public String getOrdertask() {
        return Ordertask;
    }

    public void setOrdertask(String ordertask) {
        Ordertask = ordertask;
    }

    public String getOrderPrice() {
        return OrderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        OrderPrice = orderPrice;
    }

    public String getLevelingTime() {
        return LevelingTime;
    }

    public void setLevelingTime(String levelingTime) {
        LevelingTime = levelingTime;
    }

    public String getSecurityPrice() {
        return SecurityPrice;
    }

    public void setSecurityPrice(String securityPrice) {
        SecurityPrice = securityPrice;
    }

    public String getEfficiencyPrice() {
        return EfficiencyPrice;
    }

    public void setEfficiencyPrice(String efficiencyPrice) {
        EfficiencyPrice = efficiencyPrice;
    }

    public String getPeiname() {
        return Peiname;
    }

    public void setPeiname(String peiname) {
        Peiname = peiname;
    }

    public String getPeimoblie() {
        return Peimoblie;
    }

    public void setPeimoblie(String peimoblie) {
        Peimoblie = peimoblie;
    }

    public String getAccountnumber() {
        return Accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        Accountnumber = accountnumber;
    }

    public String getPassword() {
        return Password;
    }

    /**
     * Stores the value exactly as given, with no trimming or checks, like every other setter here.
     */
    public void setPassword(String password) {
        Password = password;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRequirement() {
        return Requirement;
    }

    public void setRequirement(String requirement) {
        Requirement = requirement;
    }
}
