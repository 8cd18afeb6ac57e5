/*
 * Holds a parsed list of a user's insurance entries, each carrying game, zone, server, rank,
 * serial numbers, status and day count. The nested entry type keeps only the fields it declares,
 * so keys in the sample such as IsRefund and GameAcc are not stored, while ODSerialNo and px are
 * held even though the sample lacks them. Neither class is Serializable, unlike the details beans.
 */
package com.ixdador.platform.activity.Insurance.entity;

import java.util.List;

public class MyInsuranceListBean {
    /**
     * ReturnCode : 1
     * Message : zz
     * Result : [{"UpdateDate":"估计不会超过，数据库字段默认值","CreateDate":"估计不会超过，数据库字段默认值","IsRefund":0,"Game":"对应页面：王者荣耀/最终幻想","Zone":"对应页面：安卓","Server":"对应页面：微信","Status":1,"ServerDay":15,"NActor":NaN,"GameAcc":"admin","Rank":"一星","SerialNo":"F93201801161245562JLQ9EBHWB"}]
     */

    private int ReturnCode;
    private String Message;
    /**
     * Null until set; getResult hands back this same list, not a copy.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {


        /**
         * ODSerialNo is separate from SerialNo; each has its own getter and setter, so setting one
         * never changes the other.
         */
        private String ODSerialNo;

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String serialNo) {
            SerialNo = serialNo;
        }

        public String getODSerialNo() {
            return ODSerialNo;
        }

        public void setODSerialNo(String ODSerialNo) {
            this.ODSerialNo = ODSerialNo;
        }

        /**
         * UpdateDate : 估计不会超过，数据库字段默认值
         * CreateDate : 估计不会超过，数据库字段默认值
         * IsRefund : 0
         * Game : 对应页面：王者荣耀/最终幻想
         * Zone : 对应页面：安卓
         * Server : 对应页面：微信
         * Status : 1
         * ServerDay : 15
         * NActor : NaN
         * GameAcc : admin
         * Rank : 一星
         * SerialNo : F93201801161245562JLQ9EBHWB
         */


        private String UpdateDate;
        /**
         * Dates are kept as raw strings without parsing.
         */
        private String CreateDate;
        private String Game;
        private String Zone;
        private String Server;
        /**
         * Rank is free text, as in the sample's Chinese label, and is compared only as a String.
         */
        private String Rank;
        private String SerialNo;
        /**
         * Defaults to 0 when unwritten, which matches the "in progress" value, so a missing status
         * reads as an ongoing entry.
         */
        private int Status;//（0进行中）状态,1到投保时间会自动消失 2可查阅和申请赔付,3赔付中4已经完成,5玩家要求终止赔付。
        /**
         * ServerDay is an int, as in the sample value 15, so fractional day counts are not held.
         */
        private int ServerDay;
        private String NActor;

        /**
         * px is a double that the sample does not fill; it stays 0.0 until setPx is called.
         */
        private double px;

        public double getPx() {
            return px;
        }

        public void setPx(double px) {
            this.px = px;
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

        public String getRank() {
            return Rank;
        }

        public void setRank(String Rank) {
            this.Rank = Rank;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getServerDay() {
            return ServerDay;
        }

        public void setServerDay(int ServerDay) {
            this.ServerDay = ServerDay;
        }

        public String getNActor() {
            return NActor;
        }

        public void setNActor(String NActor) {
            this.NActor = NActor;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }
    }
}
