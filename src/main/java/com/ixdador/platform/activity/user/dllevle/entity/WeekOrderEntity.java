/*
 * Response model for a list of week order records. Each record carries status codes, a price,
 * start, end and update dates as raw strings, game, zone and server names, a title and a message.
 * Every field is exposed through getters only.
 */
package com.ixdador.platform.activity.user.dllevle.entity;

import java.io.Serializable;
import java.util.List;

public class WeekOrderEntity implements Serializable {


    private int ReturnCode;
    /**
     * Starts as "", so getMessage returns an empty string rather than null unless something later
     * assigns it.
     */
    private String Message="";
    private List<ResultBean> Result;



    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }


    /**
     * The list is exposed as getList, not getResult as in the other models, so code written for
     * them must use this name.
     */
    public List<ResultBean> getList() {
        return Result;
    }

    public static class ResultBean {

        private int Status;
        private int CancelStatus;
        private int px;
        /**
         * Price is a double, and every date field is kept as an unparsed string; no formatting or
         * conversion happens in this class.
         */
        private double Price;
        private String UpdateDate;
        private String StartDate;
        private String EndDate;
        private int IsPub;
        private String Msg;
        private String Game;
        private String Zone;
        private String Server;
        private String Title;

        public int getPx() {
            return px;
        }
        public int getIsPub() {
            return IsPub;
        }


        public String getTitle() {
            return Title;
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

        public int getStatus() {
            return Status;
        }

        public int getCancelStatus() {
            return CancelStatus;
        }

        public double getPrice() {
            return Price;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public String getMsg() {
            return Msg;
        }
    }
}
