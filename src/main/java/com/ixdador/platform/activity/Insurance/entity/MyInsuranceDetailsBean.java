/*
 * Holds a parsed response for one user's insurance records, each entry carrying order, account,
 * contact, policy and claim fields. Neither class has a constructor taking values and, apart from
 * AddPriceLimit, there are no setters, so fields are filled only by something that writes them
 * directly, such as reflective deserialization, and are read-only to the rest of the code
 * afterwards. Both classes are Serializable so a parsed record can be handed on as a whole.
 */
package com.ixdador.platform.activity.Insurance.entity;

import java.io.Serializable;
import java.util.List;

public class MyInsuranceDetailsBean implements Serializable {

    /**
     * ReturnCode stays 0 and Message and Result stay null when nothing writes them.
     */
    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Returns the stored list itself, so a caller sorting or removing entries changes this
     * object's list.
     */
    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * Entry fields are lowercase except IsOvertime and AddPriceLimit, so each name must match its
     * response key exactly; renaming one stops it matching its key.
     */
    public static class ResultBean implements Serializable {

        private int id;
        private String serialno;
        private int userid;//买家UserID
        /**
         * shopid is the only long field; every other numeric field is an int, so values such as
         * price, tgfee, claimamount and maxclaimamount hold whole numbers only.
         */
        private long shopid;
        private String title;
        private int price;
        /**
         * Dates (createdate, updatedate, enddate, claimdate) and leavetime stay as raw strings;
         * nothing here parses or compares them.
         */
        private String createdate;
        private int timelimit;
        private String zoneserverid;
        private String gameacc;
        private String gamepass;
        private String actor;
        private String currinfo;
        private String require;
        private String gamemobile;
        private String contactname;
        private String mobile;
        private String qq;
        private int status;
        private int tgfee;
        private int overpricespecial;//价格
        private int pressordernumber;
        private String updatedate;
        private String game;
        private String zone;
        private String server;
        private int changepasscount;
        private String enddate;
        private int changepowerlevelingcount;
        private int ticketamount;
        private String leavetime;
        private String cancelcmt;
        private int insurance;//投保份数
        private int maxclaimamount;
        private String policyserialno;
        private int policystatus;
        private String leavepolicy;
        private int policystamp;
        /**
         * claimstate is a String while policystatus is an int, so the two states are compared
         * differently: equals for one, == for the other.
         */
        private String claimstate;
        private int claimamount;
        private int IsOvertime;
        private String claimcomment;

        public String getPolicycompany() {
            return policycompany;
        }

        public String getPolicyexchargeno() {
            return policyexchargeno;
        }

        /**
         * 公司
         * 单号
         */
        private String policycompany = "";//可能为null
        /**
         * The empty-string default only lasts while nothing overwrites the field; a deserializer
         * that writes an explicit null replaces it, which is why both getters can still return
         * null and callers should check before using the value.
         */
        private String policyexchargeno = "";//可能为null

        public int getIsOvertime() {
            return IsOvertime;
        }

        private int AddPriceLimit;//玩家是否能在保险时间超出时多加钱限制，如果为0为无限制，
        // 其他则最多加的钱数

        public int getAddPriceLimit() {
            return AddPriceLimit;
        }

        /**
         * Only setter in the entry, so this limit is the one value that can be changed locally
         * after the entry has been parsed.
         */
        public void setAddPriceLimit(int addPriceLimit) {
            AddPriceLimit = addPriceLimit;
        }

        /**
         * An unwritten value leaves this at 0, which reads the same as "not viewed".
         */
        private int claimisread;//是否已查阅0未查看、1已查看
        private String claimdate;

        public int getId() {
            return id;
        }

        public String getSerialno() {
            return serialno;
        }

        public int getUserid() {
            return userid;
        }

        public long getShopid() {
            return shopid;
        }

        public String getCreatedate() {
            return createdate;
        }

        public String getZoneserverid() {
            return zoneserverid;
        }

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }

        public int getTimelimit() {
            return timelimit;
        }

        public String getGameacc() {
            return gameacc;
        }

        public String getGamepass() {
            return gamepass;
        }

        public String getActor() {
            return actor;
        }

        public String getCurrinfo() {
            return currinfo;
        }

        public String getRequire() {
            return require;
        }

        public String getGamemobile() {
            return gamemobile;
        }

        public String getContactname() {
            return contactname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getQq() {
            return qq;
        }

        public int getStatus() {
            return status;
        }

        public int getTgfee() {
            return tgfee;
        }

        public int getOverpricespecial() {
            return overpricespecial;
        }

        public int getPressordernumber() {
            return pressordernumber;
        }


        public String getUpdatedate() {
            return updatedate;
        }

        public int getChangepasscount() {
            return changepasscount;
        }

        public String getEnddate() {
            return enddate;
        }

        public int getChangepowerlevelingcount() {
            return changepowerlevelingcount;
        }

        public int getTicketamount() {
            return ticketamount;
        }

        public String getLeavetime() {
            return leavetime;
        }


        public String getGame() {
            return game;
        }

        public String getZone() {
            return zone;
        }

        public String getServer() {
            return server;
        }

        public String getCancelcmt() {
            return cancelcmt;
        }

        public int getInsurance() {
            return insurance;
        }

        public int getMaxclaimamount() {
            return maxclaimamount;
        }

        public String getPolicyserialno() {
            return policyserialno;
        }

        public int getPolicystatus() {
            return policystatus;
        }

        public String getLeavepolicy() {
            return leavepolicy;
        }

        public int getPolicystamp() {
            return policystamp;
        }

        public String getClaimcomment() {
            return claimcomment;
        }

        public String getClaimdate() {
            return claimdate;
        }


        public String getClaimstate() {
            return claimstate;
        }

        public int getClaimamount() {
            return claimamount;
        }

        public int getClaimisread() {
            return claimisread;
        }
    }
}
