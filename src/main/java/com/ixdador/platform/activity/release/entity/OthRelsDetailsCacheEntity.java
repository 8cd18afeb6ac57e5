/*
 * Stores order detail values as a LitePal row through DataSupport. It holds two ints, orderType
 * and otherGameID, and Strings for account, gameName, gameMolie, otherGrade, carName and the task
 * title, price and limit. Each String starts empty rather than null and each int starts at 0, so a
 * newly created object reads as blank values. Unlike several entities here, it is not
 * Serializable, so it cannot be written to a Java object stream.
 */
package com.ixdador.platform.activity.release.entity;

import org.litepal.crud.DataSupport;

public class OthRelsDetailsCacheEntity extends DataSupport {

    private int orderType;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    private String account="";

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    private String gameName="";

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    private String gameMolie="";

    public String getGameMolie() {
        return gameMolie;
    }

    public void setGameMolie(String gameMolie) {
        this.gameMolie = gameMolie;
    }

    private String otherGrade="";

    public String getOtherGrade() {
        return otherGrade;
    }

    public void setOtherGrade(String otherGrade) {
        this.otherGrade = otherGrade;
    }

    /**
     * Fields are declared between their accessors; their position in the source does not matter to
     * Java or to LitePal's mapping.
     */
    private String carName="";
    private int otherGameID;
    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getOtherGameID() {
        return otherGameID;
    }

    public void setOtherGameID(int otherGameID) {
        this.otherGameID = otherGameID;
    }

    private String otherTasketitle = "";// 标题
    /**
     * The amount and the duration are kept as strings, so nothing here checks that they are
     * numbers, and the empty string is simply the starting default.
     */
    private String otherTaskePrice = "";// 金额
    private String otherTaskeLimit = "";// 时长


    public String getOtherTasketitle() {
        return otherTasketitle;
    }

    public void setOtherTasketitle(String otherTasketitle) {
        this.otherTasketitle = otherTasketitle;
    }

    public String getOtherTaskePrice() {
        return otherTaskePrice;
    }

    public void setOtherTaskePrice(String otherTaskePrice) {
        this.otherTaskePrice = otherTaskePrice;
    }

    public String getOtherTaskeLimit() {
        return otherTaskeLimit;
    }

    public void setOtherTaskeLimit(String otherTaskeLimit) {
        this.otherTaskeLimit = otherTaskeLimit;
    }
}
