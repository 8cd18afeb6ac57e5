/*
 * Collects several settings into one mutable bean: two price strings, a channel, member and master
 * fields, a recovery flag, an enable flag, free requirement text, a selected ResultDTO and a list
 * of Result1DTO options. Plain fields start as empty strings, true, false or channel 1, so they
 * read non-null until a caller sets null, while YSData, bean1 and requireList start null. Callers
 * fill the bean through setters and read it back through getters, and no method derives one field
 * from another.
 */
package com.ixdador.platform.activity.release.releasepopup.Entity;

import java.util.List;

public class SpecialPopResultEntity {

    public List<AnalysisExtEntity.YsEntity> getYSData() {
        return YSData;
    }

    public void setYSData(List<AnalysisExtEntity.YsEntity> YSData) {
        this.YSData = YSData;
    }

    private List<AnalysisExtEntity.YsEntity> YSData;

    public boolean isEnable() {
        return IsEnable;
    }

    public void setEnable(boolean enable) {
        IsEnable = enable;
    }

    /**
     * Starts true, so a fresh object reports enabled until setEnable(false) is called.
     */
    private boolean IsEnable = true;

    public String getRequire() {
        return require;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    private String require = "";


    public boolean isRecovery() {
        return recovery;
    }

    public void setRecovery(boolean recovery) {
        this.recovery = recovery;
    }

    private boolean recovery = false;

    public String getIsRpriceMembers() {
        return IsRpriceMembers;
    }


    public void setIsRpriceMembers(String isRpriceMembers) {
        IsRpriceMembers = isRpriceMembers;
    }

    private String IsRpriceMembers = "";


    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    private String price1 = "";
    private String price2 = "";

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    /**
     * Starts at 1, so an object that is never given a channel reports 1 rather than null.
     */
    private Integer channel = 1;

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    private String members = "";
    private String master = "";
    private String masterName = "";

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public OrderRequireEntity.ResultDTO getBean1() {
        return bean1;
    }

    public void setBean1(OrderRequireEntity.ResultDTO bean1) {
        this.bean1 = bean1;
    }

    /**
     * Holds the ResultDTO reference that was passed in, not a copy, so later calls such as
     * setContent or setData on that object show up here.
     */
    private OrderRequireEntity.ResultDTO bean1;

    public List<OrderRequireEntity.Result1DTO> getRequireList() {
        return requireList;
    }

    public void setRequireList(List<OrderRequireEntity.Result1DTO> requireList) {
        this.requireList = requireList;
    }

    private List<OrderRequireEntity.Result1DTO> requireList;

    /**
     * Lists every field except YSData and IsEnable. bean1 prints through Object.toString because
     * ResultDTO has no override, while the requireList elements print through Result1DTO.toString.
     */
    @Override
    public String toString() {
        return "SpecialPopReusltEntity{" +
                "price1='" + price1 + '\'' +
                ", price2='" + price2 + '\'' +
                ", channel=" + channel +
                ", members='" + members + '\'' +
                ", master='" + master + '\'' +
                ", masterName='" + masterName + '\'' +
                ", recovery=" + recovery +
                ", IsRpriceMembers='" + IsRpriceMembers + '\'' +
                ", require='" + require + '\'' +
                ", bean1=" + bean1 +
                ", requireList=" + requireList +
                '}';
    }
}
