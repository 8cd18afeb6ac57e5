/*
 * Holds a parsed insurance-details response: a return code, a message and a list of per-record
 * entries, each a flat set of strings and ints with no logic beyond getters and setters. Both the
 * outer class and its nested entry type are Serializable, so a filled instance, list included, can
 * be written out in one piece, for example as an Intent extra. Field names keep the exact
 * capitalization of the keys in the sample response, so matching keys to fields by name depends on
 * them staying unchanged.
 */
package com.ixdador.platform.activity.Insurance.entity;

import java.io.Serializable;
import java.util.List;

public class InsuranceDetails implements Serializable {
    /**
     * ReturnCode : 1
     * Message : zz
     * Result : [{"UpdateDate":"eiusmod irure est aute","CreateDate":"sit tempor sed","IsRefund":1263674623,"Game":"nisi est in dolore","Zone":"et non ad sunt","Server":"tempor minim culpa","Status":-78139561,"ServerDay":-233527216,"NActor":"culpa in","GameAcc":"quidetmollit incididunt","Rank":"sunt aliqua minim qui cillum","SerialNo":"nonind","StartDate":"nexercitationelit","EndDate":"adipisicingvelitincididunt"}]
     */

    private int ReturnCode;
    private String Message;
    /**
     * Stays null until set, so callers must check for null as well as for an empty list before
     * iterating.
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

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Each entry is Serializable as well; without that, serializing the outer object would fail
     * with NotSerializableException once it reached the first element of Result.
     */
    public static class ResultBean implements Serializable {
        /**
         * UpdateDate : eiusmod irure est aute
         * CreateDate : sit tempor sed
         * IsRefund : 1263674623
         * Game : nisi est in dolore
         * Zone : et non ad sunt
         * Server : tempor minim culpa
         * Status : -78139561
         * ServerDay : -233527216
         * NActor : culpa in
         * GameAcc : quidetmollit incididunt
         * Rank : sunt aliqua minim qui cillum
         * SerialNo : nonind
         * StartDate : nexercitationelit
         * EndDate : adipisicingvelitincididunt
         */

        private String UpdateDate;
        /**
         * All date fields (UpdateDate, CreateDate, StartDate, EndDate) are kept as raw strings
         * with no parsing, so any formatting or comparison is left to the caller.
         */
        private String CreateDate;
        /**
         * IsRefund, Status and ServerDay are plain ints, so an unwritten value stays 0 and callers
         * cannot tell a missing value from a real zero.
         */
        private int IsRefund;
        private String Game;
        private String Zone;
        private String Server;
        private int Status;
        private int ServerDay;
        private String NActor;
        private String GameAcc;
        private String Rank;
        private String SerialNo;
        private String StartDate;
        private String EndDate;

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public int getIsRefund() {
            return IsRefund;
        }

        public void setIsRefund(int IsRefund) {
            this.IsRefund = IsRefund;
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

        public String getGameAcc() {
            return GameAcc;
        }

        public void setGameAcc(String GameAcc) {
            this.GameAcc = GameAcc;
        }

        public String getRank() {
            return Rank;
        }

        public void setRank(String Rank) {
            this.Rank = Rank;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }
    }
}
