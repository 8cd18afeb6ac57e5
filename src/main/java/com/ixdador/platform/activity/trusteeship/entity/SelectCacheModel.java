/*
 * Holds the selections made on the first publish page so they can be stored and restored later. It
 * is a plain mutable bean with a getter and setter per field and no logic. The storage key is
 * CACHNAME, and a subclass reuses every field under a different key, which keeps the two caches
 * apart.
 */
package com.ixdador.platform.activity.trusteeship.entity;

import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;

/**
 * 本地缓存第1页：托管发布选择游戏页的选择（游戏、区服、代练类型、段位等），
 * 以 JSON 存在 SPHelper 的 CACHNAME 下，下次进入时恢复。
 */
public class SelectCacheModel {
    /**
     * Static fields are hidden, not overridden: the subclass declares its own CACHNAME, so the key
     * used depends on the class named where it is read, not on the type of the object being saved.
     */
    public static String CACHNAME = "tru_Cache_game";

    /**
     * Text fields start as empty strings, so a freshly constructed model reads back "" rather than
     * null.
     */
    private String gameId = "";//游戏id
    private String gameName = "";//游戏名
    private String gameTypeName = "";//代练类型名
    private String orderTypeName = "";//订单类型名
    /**
     * The numeric type and its display name are set separately; nothing here keeps them
     * consistent.
     */
    private int orderType;//订单类型
    private int duancang;//0非断仓 1:断仓
    /**
     * The only object field without a default: it stays null until a region is set.
     */
    private AreaEntity areaEntity;//区服
    /**
     * Display strings are stored as finished text, separate from the ids they describe, so
     * changing the game or region does not update them; no setter recomputes anything.
     */
    private String gamestr = "";//游戏/区服/代练类型 显示文字
    private String pwtypestr = "";//排位类型 显示文字
    private String rwstr = "";//任务 显示文字
    private String jsstr = "";//角色名
    private String hyrz = "";//火影忍者 当前分数
    private String inscriptionNum = "";//铭文等级
    private String inscriptionHeroes = "";//英雄数量
    private String zldfsfens = "";//巅峰赛分数
    private String cugameType = "";//服务类型
    private String xmfyaoq = "";//代币要求
    private String zlData = "";//战令数据
    private String cpmess = "";//任务/陪玩说明
    /**
     * Two independent flags plus an int selection; no setter touches the others, so the caller
     * decides how they relate.
     */
    private boolean checkTask1;//任务标签1
    private boolean checkTask2;//任务标签2
    private int checkTask;//选中的任务
    private boolean checkActivity1;//活动标签1
    private boolean checkActivity2;//活动标签2

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameTypeName() {
        return gameTypeName;
    }

    public void setGameTypeName(String gameTypeName) {
        this.gameTypeName = gameTypeName;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getDuancang() {
        return duancang;
    }

    public void setDuancang(int duancang) {
        this.duancang = duancang;
    }

    public AreaEntity getAreaEntity() {
        return areaEntity;
    }

    public void setAreaEntity(AreaEntity areaEntity) {
        this.areaEntity = areaEntity;
    }

    public String getGamestr() {
        return gamestr;
    }

    public void setGamestr(String gamestr) {
        this.gamestr = gamestr;
    }

    public String getPwtypestr() {
        return pwtypestr;
    }

    public void setPwtypestr(String pwtypestr) {
        this.pwtypestr = pwtypestr;
    }

    public String getRwstr() {
        return rwstr;
    }

    public void setRwstr(String rwstr) {
        this.rwstr = rwstr;
    }

    public String getJsstr() {
        return jsstr;
    }

    public void setJsstr(String jsstr) {
        this.jsstr = jsstr;
    }

    public String getHyrz() {
        return hyrz;
    }

    public void setHyrz(String hyrz) {
        this.hyrz = hyrz;
    }

    public String getInscriptionNum() {
        return inscriptionNum;
    }

    public void setInscriptionNum(String inscriptionNum) {
        this.inscriptionNum = inscriptionNum;
    }

    public String getInscriptionHeroes() {
        return inscriptionHeroes;
    }

    public void setInscriptionHeroes(String inscriptionHeroes) {
        this.inscriptionHeroes = inscriptionHeroes;
    }

    public String getZldfsfens() {
        return zldfsfens;
    }

    public void setZldfsfens(String zldfsfens) {
        this.zldfsfens = zldfsfens;
    }

    public String getCugameType() {
        return cugameType;
    }

    public void setCugameType(String cugameType) {
        this.cugameType = cugameType;
    }

    public String getXmfyaoq() {
        return xmfyaoq;
    }

    public void setXmfyaoq(String xmfyaoq) {
        this.xmfyaoq = xmfyaoq;
    }

    public String getZlData() {
        return zlData;
    }

    public void setZlData(String zlData) {
        this.zlData = zlData;
    }

    public String getCpmess() {
        return cpmess;
    }

    public void setCpmess(String cpmess) {
        this.cpmess = cpmess;
    }

    public boolean isCheckTask1() {
        return checkTask1;
    }

    public void setCheckTask1(boolean checkTask1) {
        this.checkTask1 = checkTask1;
    }

    public boolean isCheckTask2() {
        return checkTask2;
    }

    public void setCheckTask2(boolean checkTask2) {
        this.checkTask2 = checkTask2;
    }

    public int getCheckTask() {
        return checkTask;
    }

    public void setCheckTask(int checkTask) {
        this.checkTask = checkTask;
    }

    public boolean isCheckActivity1() {
        return checkActivity1;
    }

    public void setCheckActivity1(boolean checkActivity1) {
        this.checkActivity1 = checkActivity1;
    }

    public boolean isCheckActivity2() {
        return checkActivity2;
    }

    public void setCheckActivity2(boolean checkActivity2) {
        this.checkActivity2 = checkActivity2;
    }
}
