/*
 * Carries a partner summary: a count and an available balance, both kept as text, plus a list of
 * per-game partner entries, each with a status, a status name and a settle count.
 */
package com.ixdador.platform.entity;

import java.util.List;

/**
 * Does not implement Serializable, and neither does PartnerInfoBean.
 */
public class PartnerStandard {
    private String PartnerCount;
    private String AvailableBal;

    /**
     * Null until set; the getter returns this same list.
     */
    private List<PartnerInfoBean> PartnerInfo;

    public String getAvailableBal() {
        return AvailableBal;
    }

    public void setAvailableBal(String availableBal) {
        AvailableBal = availableBal;
    }

    public String getPartnerCount() {
        return PartnerCount;
    }

    public void setPartnerCount(String partnerCount) {
        PartnerCount = partnerCount;
    }

    public List<PartnerInfoBean> getPartnerInfo() {
        return PartnerInfo;
    }

    public void setPartnerInfo(List<PartnerInfoBean> partnerInfo) {
        PartnerInfo = partnerInfo;
    }

    public static class PartnerInfoBean {
        /**
         * GameID is an int here, while the order beans keep it as a String.
         */
        private int GameID;
        private String Status;
        /**
         * Status and StatusName are set independently; nothing here keeps them consistent.
         */
        private String StatusName;
        private String SettleCount;

        public int getGameID() {
            return GameID;
        }

        public void setGameID(int gameID) {
            GameID = gameID;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String statusName) {
            StatusName = statusName;
        }

        public String getSettleCount() {
            return SettleCount;
        }

        public void setSettleCount(String settleCount) {
            SettleCount = settleCount;
        }
    }
}
