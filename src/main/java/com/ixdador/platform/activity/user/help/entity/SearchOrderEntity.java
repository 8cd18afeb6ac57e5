/*
 * Holds an order search result: a total record count and the list of orders returned. Each order
 * has a serial number, title, price, game, zone, server, actor and several integer status fields.
 * All values are read through getters only; there are no setters.
 */
package com.ixdador.platform.activity.user.help.entity;

import java.io.Serializable;
import java.util.List;

public class SearchOrderEntity implements Serializable {

    /**
     * A primitive, so it reads 0 when never filled. Nothing here ties it to the size of the list.
     */
    private int RecordCount;
    /**
     * Stays null if never filled.
     */
    private List<LevelOrderListBean> LevelOrderList;

    public int getRecordCount() {
        return RecordCount;
    }

    public List<LevelOrderListBean> getLevelOrderList() {
        return LevelOrderList;
    }

    public static class LevelOrderListBean implements Serializable {

        private String SerialNo;
        private int CancelStatus;
        private int px;
        private int IsPub;
        private String Title;
        private int Price;
        private int Status;
        private String Game;
        private String Zone;
        private String Server;
        private String Actor;
        private int Publish;

        public String getSerialNo() {
            return SerialNo;
        }

        public int getCancelStatus() {
            return CancelStatus;
        }

        public int getPx() {
            return px;
        }

        public int getIsPub() {
            return IsPub;
        }

        public String getTitle() {
            return Title;
        }

        public int getPrice() {
            return Price;
        }

        public int getStatus() {
            return Status;
        }

        public String getGame() {
            return Game;
        }

        public String getZone() {
            return Zone;
        }

        public String getServer() {
            return Server;
        }

        public String getActor() {
            return Actor;
        }

        public int getPublish() {
            return Publish;
        }
    }
}
