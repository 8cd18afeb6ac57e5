/*
 * A footprint record that LitePal can store through DataSupport and that is Serializable, so it
 * can be passed in an Intent or Bundle. Its fields follow FootMarkState.ResultBean, but GameID,
 * TimeLimit and Price are Strings here where ResultBean uses int, int and double, so copying
 * between them needs conversion. UserID, OrderType and InGoodPrice have no counterpart in
 * ResultBean. isCheck holds a selection state, not data from the response.
 */
package com.ixdador.platform.activity.history.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class FootMark extends DataSupport implements Serializable {

    private int ID;
    private int UserID;
    private String Title;
    private int IsPub;
    /**
     * String here, int in ResultBean, so copying one from the other means converting, for example
     * 7 to "7".
     */
    private String GameID;
    private String Game;
    private String Zone;
    private String Server;
    private String Ensure;
    /**
     * Kept as text. FootMarkAdapter shows it by concatenation, so null appears as "null".
     */
    private String TimeLimit;
    private String Status;
    /**
     * String here, double in ResultBean; concatenating a double 12 gives "12.0".
     */
    private String Price;
    private String NActor;
    private String SerialNo;
    private int OrderType;
    private int InGoodPrice;

    /**
     * Selection state for list editing; the other fields come from the server record.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getOrderType() {
        return OrderType;
    }

    public int getInGoodPrice() {
        return InGoodPrice;
    }

    public void setOrderType(int value) {
        this.OrderType = value;
    }

    public void setInGoodPrice(int value) {
        this.InGoodPrice = value;
    }
    public String getGameID() {
        return GameID;
    }

    public void setGameID(String value) {
        this.GameID = value;
    }
    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String value) {
        this.SerialNo = value;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getIsPub() {
        return IsPub;
    }

    public void setIsPub(int isPub) {
        IsPub = isPub;
    }

    public String getGame() {
        return Game;
    }

    public void setGame(String game) {
        Game = game;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String zone) {
        Zone = zone;
    }

    public String getServer() {
        return Server;
    }

    public void setServer(String server) {
        Server = server;
    }

    public String getEnsure() {
        return Ensure;
    }

    public void setEnsure(String ensure) {
        Ensure = ensure;
    }

    public String getTimeLimit() {
        return TimeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        TimeLimit = timeLimit;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getNActor() {
        return NActor;
    }

    public void setNActor(String NActor) {
        this.NActor = NActor;
    }


}
