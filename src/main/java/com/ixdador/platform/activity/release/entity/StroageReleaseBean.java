/*
 * Collects the selections for a release order, covering game and order type, zone and area,
 * current and target titles and Duan ranks, and season and match counts. Many values are held
 * twice, once as a String and once as an int index or count. Each setter writes only its own
 * field, so the caller must keep each pair in step. Three groups of private selection positions
 * each hold a left, a right and a right-item index, which start at 0, 0 and -1. There is no
 * constructor and, unlike StoragePageBean, it is not Serializable.
 */
package com.ixdador.platform.activity.release.entity;

public class StroageReleaseBean {
    /**
     * 大区服
     */
    String ZoneServerID = "";
    /**
     *  当前荣誉
     */
    String CurrentTitle = "";
    /**
     * fixedTitle and editTitle are independent of CurrentTitle and TargetTitle. No code here
     * derives any title from another.
     */
    String fixedTitle = "";
    String editTitle = "";
    /**
     * 目标荣誉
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
     * Starts at -1 like CurrentDuan, so both read -1 until a setter runs. A caller can test for -1
     * to see that nothing was stored, as long as no setter stored -1.
     */
    int Currentlevel = -1;
    /**
     * A text form kept apart from CurrentDuan and Currentlevel. Setting either int leaves this
     * string unchanged, and the reverse is also true.
     */
    String ETCurrentDuan = "";
    /**
     * 目标段位
     */
    int TargetDuan = -1;
    /**
     * Mirrors Currentlevel for the target side and also starts at -1.
     */
    int Targetlevel = -1;
    /**
     * Like ETCurrentDuan, this is not updated when TargetDuan or Targetlevel change.
     */
    String ETTargetDuan = "";

    /**
     * heroCount, currentGrade and targetGrade are Strings, so any number parsing is left to the
     * caller.
     */
    String heroCount = "";
    String currentGrade = "";
    String targetGrade = "";

    /**
     * These five strings and the four ints below describe season and match counts, but nothing
     * converts between them. For example, after setETWins("5"), winsScreenings still reads 0.
     */
    String ETScrseenings = "";
    String ETlastseason = "";
    String ETNeedScrseenings = "";
    String ETWins = "";
    String ETFails = "";

    /**
     * These counters start at 0, not -1, so an unset count cannot be told apart from a real count
     * of zero.
     */
    int lastSeason =0;
    int needsScreen=0;
    int winsScreenings=0;
    int failScreenings=0;





    /**
     * Each label-and-index pair is written by two separate setters. In a fresh bean ETPai is empty
     * and pai is -1.
     */
    String ETPai= "";
    int pai = -1;

    /**
     * Unlike the other pairs, ETDai starts with a non-empty label and dai starts at 0, so a fresh
     * bean already holds a label and an index here.
     */
    String ETDai= "排位赛";
    int dai = 0;

    /**
     * ETPoints has no int partner. pei matches ETPei by name, declared below, not ETPoints.
     */
    String ETPoints= "";
    int pei = -1;

    String ETPei= "";

    /**
     * Separate from dai; setWZdai and setDai never touch each other's field.
     */
    int WZdai = 0;
    /**
     * GameName with gamePos, and orderType with orderTypePos, are text-and-int pairs that the
     * caller sets separately. Both ints default to 0.
     */
    String GameName = "";
    int gamePos = 0;
    String orderType = "";
    int orderTypePos = 0;


    /**
     * These fields are private, unlike the rest, so they are reachable only through their getters
     * and setters. Left and right start at 0 and the item starts at -1.
     */
    private int selectLeftPos = 0;
    private int selectRihtPos = 0;
    private int selectRihtItemPos = -1;
    //当前段位
    private int selectCurrentDuanLeftPos = 0;
    /**
     * The current-Duan group uses the same 0, 0, -1 defaults, and nothing ties it to CurrentDuan
     * or Currentlevel.
     */
    private int selectCurrentDuanRihtPos = 0;
    private int selectCurrentDuanRihtItemPos = -1;
    //目标段位
    private int selectTargetDuanLeftPos = 0;
    /**
     * The target-Duan group is likewise independent of TargetDuan and Targetlevel.
     */
    private int selectTargetDuanRihtPos = 0;
    private int selectTargetDuanRihtItemPos = -1;


    /**
     * Returns 0 for a fresh bean. The setter stores any int, including negatives, unchecked.
     */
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

    public String getCurrentGrade() {
        return currentGrade;
    }

    public void setCurrentGrade(String currentGrade) {
        this.currentGrade = currentGrade;
    }

    public String getTargetGrade() {
        return targetGrade;
    }

    public void setTargetGrade(String targetGrade) {
        this.targetGrade = targetGrade;
    }

    /**
     * Uses this because the parameter has the field's exact name.
     */
    public int getWZdai() {
        return WZdai;
    }

    public void setWZdai(int WZdai) {
        this.WZdai = WZdai;
    }

    public String getHeroCount() {
        return heroCount;
    }

    public void setHeroCount(String heroCount) {
        this.heroCount = heroCount;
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

    public String getETScrseenings() {
        return ETScrseenings;
    }

    public void setETScrseenings(String ETScrseenings) {
        this.ETScrseenings = ETScrseenings;
    }

    public String getETlastseason() {
        return ETlastseason;
    }

    public void setETlastseason(String ETlastseason) {
        this.ETlastseason = ETlastseason;
    }

    public String getETNeedScrseenings() {
        return ETNeedScrseenings;
    }

    public void setETNeedScrseenings(String ETNeedScrseenings) {
        this.ETNeedScrseenings = ETNeedScrseenings;
    }

    public String getETWins() {
        return ETWins;
    }

    public void setETWins(String ETWins) {
        this.ETWins = ETWins;
    }

    public String getETFails() {
        return ETFails;
    }

    public void setETFails(String ETFails) {
        this.ETFails = ETFails;
    }

    public int getLastSeason() {
        return lastSeason;
    }

    public void setLastSeason(int lastSeason) {
        this.lastSeason = lastSeason;
    }

    public int getNeedsScreen() {
        return needsScreen;
    }

    public void setNeedsScreen(int needsScreen) {
        this.needsScreen = needsScreen;
    }

    /**
     * Returns 0 until setWinsScreenings runs, whatever ETWins holds.
     */
    public int getWinsScreenings() {
        return winsScreenings;
    }

    public void setWinsScreenings(int winsScreenings) {
        this.winsScreenings = winsScreenings;
    }

    public int getFailScreenings() {
        return failScreenings;
    }

    public void setFailScreenings(int failScreenings) {
        this.failScreenings = failScreenings;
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
     * Returns -1 until setCurrentDuan is called.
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

    /**
     * Returns the preset label until setETDai replaces it. Setting dai does not change it.
     */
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
     * Returns an empty string until setETPoints is called. No other setter fills it.
     */
    public String getETPoints() {
        return ETPoints;
    }

    public void setETPoints(String ETPoints) {
        this.ETPoints = ETPoints;
    }
}
