/*
 * Flattens two kinds of list rows into one model for a multi-type adapter. Fields from an order
 * row (SerialNo, UpdateDate, Game, Zone, Server) sit beside fields from a collection row (ID,
 * Introduction, Img, SalesVolume, Type, Estimate, Senior), and Title and Price are shared by both.
 * Whatever fills the bean decides its kind, because getItemType looks only at SerialNo. A
 * non-empty serial number makes the bean an ORDER item, and anything else makes it a COLL item.
 */
package com.ixdador.platform.activity.share.acceptance_code.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AcceptCombinationBean implements MultiItemEntity {

    /**
     * This is the only input to getMineItemType. Leaving it null or empty turns the bean into a
     * COLL item, whatever the collection fields hold.
     */
    private String SerialNo;
    private String UpdateDate;
    private String Game;
    private String Zone;
    private String Server;
    private int ID;
    private String Title;
    private String Introduction;
    /**
     * Held as a double, so an int price from an order row and a double price from a collection row
     * both fit without loss.
     */
    private double Price;
    private String Img;
    private int SalesVolume;
    /**
     * This field is not consulted by getItemType, so changing it never moves a bean between ORDER
     * and COLL.
     */
    private int Type;
    private double Estimate;

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String SerialNo) {
        this.SerialNo = SerialNo;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String UpdateDate) {
        this.UpdateDate = UpdateDate;
    }

    public String getGame() {
        return Game;
    }

    public void setGame(String Game) {
        this.Game = Game;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String Zone) {
        this.Zone = Zone;
    }

    public String getServer() {
        return Server;
    }

    public void setServer(String Server) {
        this.Server = Server;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String Introduction) {
        this.Introduction = Introduction;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public int getSalesVolume() {
        return SalesVolume;
    }

    public void setSalesVolume(int SalesVolume) {
        this.SalesVolume = SalesVolume;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public double getEstimate() {
        return Estimate;
    }

    public void setEstimate(double Estimate) {
        this.Estimate = Estimate;
    }

    private double Senior;

    public double getSenior() {
        return Senior;
    }

    public void setSenior(double Senior) {
        this.Senior = Senior;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    //订单
    public static final int ORDER = 1;
    //收藏
    public static final int COLL = 2;

    /**
     * The multi-item adapter from com.chad.library reads this value to choose the layout for each
     * row. Each value returned here therefore needs a matching layout in that adapter.
     */
    @Override
    public int getItemType() {
        return getMineItemType();
    }

    /**
     * A non-empty SerialNo gives ORDER. For example, "A1" returns 1, and null returns 2 (COLL).
     * TextUtils.isEmpty already treats null as empty, so the explicit null test only
     * short-circuits.
     */
    private int getMineItemType() {
        if (SerialNo != null && !TextUtils.isEmpty(SerialNo)) {
            //判断type , 订单
            return ORDER;
        }
        //其他为收藏
        return COLL;
    }
}
