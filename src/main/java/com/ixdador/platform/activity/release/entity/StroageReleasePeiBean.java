/*
 * Holds release-order selections in the same shape as StroageReleaseBean. It leaves out the hero
 * count, grades, season and match counters and WZdai, and adds a single int Scrseenings instead.
 * Values arrive one setter at a time, and each setter overwrites only its own field, so a String
 * and its matching int must be set together by the caller. Ints that mark a pick start at -1,
 * positions start at 0, and strings start empty, except ETDai, which starts with a label.
 */
package com.ixdador.platform.activity.release.entity;

public class StroageReleasePeiBean {
    /**
     * 大区服
     */
    String ZoneServerID = "";
    /**
     *  当前位置
     */
    String CurrentTitle = "";
    /**
     * fixedTitle and editTitle are not linked to CurrentTitle or TargetTitle by any code here.
     */
    String fixedTitle = "";
    String editTitle = "";
    /**
     * 目标位置
     */
    String TargetTitle = "";
    /**
     * 区域左边
     */
    int AreaLeft = 0;
    /**
     * 右边
     */
    int Areacenter = 0;
    /**
     * 区域
     */
    String ETArea = "";
    /**
     *
     * 铭文
     */
    String ETInscription = "";
    /**
     * 起始段位
     */
    int CurrentDuan = -1;
    /**
     * Starts at -1 like CurrentDuan, so -1 in both shows that no setter has stored a rank yet,
     * unless one stored -1.
     */
    int Currentlevel = -1;
    /**
     * A separate string that does not change when CurrentDuan or Currentlevel is set.
     */
    String ETCurrentDuan = "";
    /**
     * 目标段位
     */
    int TargetDuan = -1;
    /**
     * Target counterpart of Currentlevel, also starting at -1.
     */
    int Targetlevel = -1;
    String ETTargetDuan = "";

    /**
     * ETPai is empty and pai is -1 until their two setters run. Neither setter updates the other
     * field.
     */
    String ETPai= "";
    int pai = -1;

    /**
     * Starts with a non-empty label while dai starts at 0, unlike the pai and pei pairs, which
     * start at -1.
     */
    String ETDai= "排位赛";
    int dai = 0;

    /**
     * ETPoints stands alone; pei matches ETPei by name.
     */
    String ETPoints= "";
    int pei = -1;

    String ETPei= "";
    /**
     * 保分赛场次
     */
    int Scrseenings = 0;
    /**
     * GameName starts empty and gamePos starts at 0, and each has its own setter.
     */
    String GameName = "";
    int gamePos = 0;
    /**
     * 订单类型
     */
    String orderType = "";
    /**
     * 订单类型id
     */
    int orderTypePos = 0;


    /**
     * These are private, so outside code reaches them only through their accessors. The item
     * position starts at -1, while left and right start at 0.
     */
    private int selectLeftPos = 0;
    private int selectRihtPos = 0;
    private int selectRihtItemPos = -1;
    //当前段位
    private int selectCurrentDuanLeftPos = 0;
    /**
     * The current-Duan group uses the same defaults and has no link to CurrentDuan.
     */
    private int selectCurrentDuanRihtPos = 0;
    private int selectCurrentDuanRihtItemPos = -1;
    //目标段位
    private int selectTargetDuanLeftPos = 0;
    /**
     * The target-Duan group is independent of TargetDuan and Targetlevel.
     */
    private int selectTargetDuanRihtPos = 0;
    private int selectTargetDuanRihtItemPos = -1;


    public int getSelectCurrentDuanLeftPos() {
        return selectCurrentDuanLeftPos;
    }

    public void setSelectCurrentDuanLeftPos(int selectCurrentDuanLeftPos) {
        this.selectCurrentDuanLeftPos = selectCurrentDuanLeftPos;
    }

    public int getSelectCurrentDuanRihtPos() {
        return selectCurrentDuanRihtPos;
    }

    public void setSelectCurrentDuanRihtPos(int selectCurrentDuanRihtPos) {
        this.selectCurrentDuanRihtPos = selectCurrentDuanRihtPos;
    }

    public int getSelectCurrentDuanRihtItemPos() {
        return selectCurrentDuanRihtItemPos;
    }

    public void setSelectCurrentDuanRihtItemPos(int selectCurrentDuanRihtItemPos) {
        this.selectCurrentDuanRihtItemPos = selectCurrentDuanRihtItemPos;
    }

    public int getSelectTargetDuanLeftPos() {
        return selectTargetDuanLeftPos;
    }

    public void setSelectTargetDuanLeftPos(int selectTargetDuanLeftPos) {
        this.selectTargetDuanLeftPos = selectTargetDuanLeftPos;
    }

    public int getSelectTargetDuanRihtPos() {
        return selectTargetDuanRihtPos;
    }

    public void setSelectTargetDuanRihtPos(int selectTargetDuanRihtPos) {
        this.selectTargetDuanRihtPos = selectTargetDuanRihtPos;
    }

    public int getSelectTargetDuanRihtItemPos() {
        return selectTargetDuanRihtItemPos;
    }

    public void setSelectTargetDuanRihtItemPos(int selectTargetDuanRihtItemPos) {
        this.selectTargetDuanRihtItemPos = selectTargetDuanRihtItemPos;
    }

    public int getSelectLeftPos() {
        return selectLeftPos;
    }

    public void setSelectLeftPos(int selectLeftPos) {
        this.selectLeftPos = selectLeftPos;
    }

    public int getSelectRihtPos() {
        return selectRihtPos;
    }

    public void setSelectRihtPos(int selectRihtPos) {
        this.selectRihtPos = selectRihtPos;
    }

    public int getSelectRihtItemPos() {
        return selectRihtItemPos;
    }

    public void setSelectRihtItemPos(int selectRihtItemPos) {
        this.selectRihtItemPos = selectRihtItemPos;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public int getGamePos() {
        return gamePos;
    }

    public void setGamePos(int gamePos) {
        this.gamePos = gamePos;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getOrderTypePos() {
        return orderTypePos;
    }

    public void setOrderTypePos(int orderTypePos) {
        this.orderTypePos = orderTypePos;
    }

    public String getFixedTitle() {
        return fixedTitle;
    }

    public void setFixedTitle(String fixedTitle) {
        this.fixedTitle = fixedTitle;
    }

    public String getEditTitle() {
        return editTitle;
    }

    public void setEditTitle(String editTitle) {
        this.editTitle = editTitle;
    }

    /**
     * Returns 0 for a fresh bean, the same value as a real count of zero. setScrseenings accepts
     * any int, including negatives.
     */
    public int getScrseenings() {
        return Scrseenings;
    }

    public void setScrseenings(int scrseenings) {
        Scrseenings = scrseenings;
    }

    public int getPei() {
        return pei;
    }

    public void setPei(int pei) {
        this.pei = pei;
    }

    public String getETPei() {
        return ETPei;
    }

    public void setETPei(String ETPei) {
        this.ETPei = ETPei;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        ZoneServerID = zoneServerID;
    }

    public String getCurrentTitle() {
        return CurrentTitle;
    }

    public void setCurrentTitle(String currentTitle) {
        CurrentTitle = currentTitle;
    }

    public String getTargetTitle() {
        return TargetTitle;
    }

    public void setTargetTitle(String targetTitle) {
        TargetTitle = targetTitle;
    }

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

    public String getETArea() {
        return ETArea;
    }

    public void setETArea(String ETArea) {
        this.ETArea = ETArea;
    }

    public String getETInscription() {
        return ETInscription;
    }

    public void setETInscription(String ETInscription) {
        this.ETInscription = ETInscription;
    }

    /**
     * Returns -1 until setCurrentDuan runs.
     */
    public int getCurrentDuan() {
        return CurrentDuan;
    }

    public void setCurrentDuan(int currentDuan) {
        CurrentDuan = currentDuan;
    }

    public int getCurrentlevel() {
        return Currentlevel;
    }

    public void setCurrentlevel(int currentlevel) {
        Currentlevel = currentlevel;
    }



    public String getETCurrentDuan() {
        return ETCurrentDuan;
    }

    public void setETCurrentDuan(String ETCurrentDuan) {
        this.ETCurrentDuan = ETCurrentDuan;
    }

    public int getTargetDuan() {
        return TargetDuan;
    }

    public void setTargetDuan(int targetDuan) {
        TargetDuan = targetDuan;
    }

    public int getTargetlevel() {
        return Targetlevel;
    }

    public void setTargetlevel(int targetlevel) {
        Targetlevel = targetlevel;
    }

    public String getETTargetDuan() {
        return ETTargetDuan;
    }

    public void setETTargetDuan(String ETTargetDuan) {
        this.ETTargetDuan = ETTargetDuan;
    }

    public String getETPai() {
        return ETPai;
    }

    public void setETPai(String ETPai) {
        this.ETPai = ETPai;
    }

    /**
     * Returns -1 for a fresh bean.
     */
    public int getPai() {
        return pai;
    }

    public void setPai(int pai) {
        this.pai = pai;
    }

    public String getETDai() {
        return ETDai;
    }

    public void setETDai(String ETDai) {
        this.ETDai = ETDai;
    }

    public int getDai() {
        return dai;
    }

    public void setDai(int dai) {
        this.dai = dai;
    }

    /**
     * Returns an empty string until setETPoints is called.
     */
    public String getETPoints() {
        return ETPoints;
    }

    public void setETPoints(String ETPoints) {
        this.ETPoints = ETPoints;
    }
}
