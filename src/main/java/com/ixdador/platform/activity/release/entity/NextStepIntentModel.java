/*
 * Bundles an order's details, a recommended price, and game, title and zone-server values into one
 * Serializable object so they travel together. The Strings start empty and GameID starts at 0,
 * while the two object references start null. Setters store the reference they are given, so later
 * changes to a passed-in object show through this one.
 */
package com.ixdador.platform.activity.release.entity;

import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.RecommendPrice;

import java.io.Serializable;

public class NextStepIntentModel implements Serializable {

    /**
     * Java serialization of this object also serializes these two referenced objects whenever they
     * are set, so their types must be serializable too, or writing it throws
     * NotSerializableException.
     */
    private OrderDeatilsBean orderDeatilsBean;
    private RecommendPrice recommendPrice;
    private int  GameID;
    private String     GameName="";
    private String orderTitle="";
    private String ZoneServerID="";
    private String zoneServerValue="";

    public OrderDeatilsBean getOrderDeatilsBean() {
        return orderDeatilsBean;
    }

    public void setOrderDeatilsBean(OrderDeatilsBean orderDeatilsBean) {
        this.orderDeatilsBean = orderDeatilsBean;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        ZoneServerID = zoneServerID;
    }

    public String getZoneServerValue() {
        return zoneServerValue;
    }

    public void setZoneServerValue(String zoneServerValue) {
        this.zoneServerValue = zoneServerValue;
    }

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int gameID) {
        GameID = gameID;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public RecommendPrice getRecommendPrice() {
        return recommendPrice;
    }

    public void setRecommendPrice(RecommendPrice recommendPrice) {
        this.recommendPrice = recommendPrice;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }
}
