/*
 * Builds the payload objects passed between components. An outer EventBusTransfer carries a tag,
 * an add-to-database flag and one inner EventBusTransmitEntity. The inner entity carries a notice
 * tag plus optional string, boolean, int, list, screen and coupon parameters. Every setter returns
 * this, so both objects can be filled in one chained expression, starting the inner one from
 * bulid(). Nothing here links a tag to the parameters that are filled, so a receiver reads
 * whichever fields the sender set.
 */
package com.ixdador.platform.entity;

import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.fragment.homeorder.screen.Entity.ScreenTransferEntity;

import java.io.Serializable;
import java.util.List;

public class EventBusTransfer implements Serializable {
    /**
     * Starts as an empty string rather than null, so getTAG can be compared with equals without a
     * null check unless setTAG(null) was called.
     */
    private String TAG = "";
    private boolean isAddDB = false;
    /**
     * Null until setEntity is called, so a transfer built with only a tag returns null from
     * getEntity.
     */
    private EventBusTransmitEntity entity;

    /**
     * Returns this so it can be chained with setTAG and setEntity in any order.
     */
    public EventBusTransfer setAddDB(boolean addDB) {
        isAddDB = addDB;
        return this;
    }

    public EventBusTransfer setEntity(EventBusTransmitEntity entity) {
        this.entity = entity;
        return this;
    }

    public EventBusTransfer setTAG(String TAG) {
        this.TAG = TAG;
        return this;
    }

    public boolean isAddDB() {
        return isAddDB;
    }

    public EventBusTransmitEntity getEntity() {
        return entity;
    }

    public String getTAG() {
        return TAG;
    }

    /**
     * Both classes implement Serializable. Java serialization of a filled entity therefore also
     * needs the referenced list, ScreenResultEntity, ScreenTransferEntity and CouponBean objects
     * to be serializable.
     */
    public static class EventBusTransmitEntity implements Serializable {
        /**
         * noticeTag and paramStr start as empty strings. The boolean, int and object parameters
         * start at false, 0 and null.
         */
        private String noticeTag = "";
        private String paramStr = "";
        private boolean paramBoolean;
        private int paramInterger;
        /**
         * Stored as the reference passed in, so later changes to the caller's list show through
         * getParamListStr.
         */
        private List<String> paramListStr;
        private ScreenResultEntity screenResultEntity;
        private ScreenTransferEntity transferEntity;
        private CouponBean couponBean;

        /**
         * Static factory equal to the no-argument constructor. It lets a chain start without new,
         * as in bulid().setNoticeTag(tag).setParamStr(text).
         */
        public static EventBusTransmitEntity bulid() {
            return new EventBusTransmitEntity();
        }

        public ScreenTransferEntity getTransferEntity() {
            return transferEntity;
        }

        public EventBusTransmitEntity setTransferEntity(ScreenTransferEntity transferEntity) {
            this.transferEntity = transferEntity;
            return this;
        }

        public String getNoticeTag() {
            return noticeTag;
        }

        public EventBusTransmitEntity setNoticeTag(String noticeTag) {
            this.noticeTag = noticeTag;
            return this;
        }

        public String getParamStr() {
            return paramStr;
        }

        public EventBusTransmitEntity setParamStr(String paramStr) {
            this.paramStr = paramStr;
            return this;
        }

        public boolean isParamBoolean() {
            return paramBoolean;
        }

        public EventBusTransmitEntity setParamBoolean(boolean paramBoolean) {
            this.paramBoolean = paramBoolean;
            return this;
        }

        public int getParamInterger() {
            return paramInterger;
        }

        public EventBusTransmitEntity setParamInterger(int paramInterger) {
            this.paramInterger = paramInterger;
            return this;
        }

        public List<String> getParamListStr() {
            return paramListStr;
        }

        public EventBusTransmitEntity setParamListStr(List<String> paramListStr) {
            this.paramListStr = paramListStr;
            return this;
        }

        public ScreenResultEntity getScreenResultEntity() {
            return screenResultEntity;
        }

        public EventBusTransmitEntity setScreenResultEntity(ScreenResultEntity screenResultEntity) {
            this.screenResultEntity = screenResultEntity;
            return this;
        }

        public CouponBean getCouponBean() {
            return couponBean;
        }

        public EventBusTransmitEntity setCouponBean(CouponBean couponBean) {
            this.couponBean = couponBean;
            return this;
        }
    }
}
