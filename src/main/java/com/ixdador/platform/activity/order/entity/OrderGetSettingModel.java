/*
 * Models the setting response for taking orders without a password: a boxed return code, a message
 * and a list of setting records. Each record holds six Integer values named with the noPwd prefix.
 */
package com.ixdador.platform.activity.order.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 免密接单设置。
 */
public class OrderGetSettingModel implements Serializable {

    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Callers that read an element of this list must first check it for null or empty, or the
     * lookup fails.
     */
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(Integer ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    public void setResult(List<ResultDTO> Result) {
        this.Result = Result;
    }

    public static class ResultDTO implements Serializable {

        /**
         * Every field in this record is boxed, so any getter can return null when its key was
         * absent. Compare with equals, or check for null before using ==; for example
         * Integer.valueOf(1).equals(getNoPwdOnOff()).
         */
        @SerializedName("noPwdOnOff")
        private Integer noPwdOnOff;
        @SerializedName("noPwdBal")
        private Integer noPwdBal;
        @SerializedName("noPwdCount")
        private Integer noPwdCount;
        @SerializedName("noPwdTodayCount")
        private Integer noPwdTodayCount;
        @SerializedName("noPwdInsurancePrice")
        private Integer noPwdInsurancePrice;
        @SerializedName("noPwdTicketOnOff")
        private Integer noPwdTicketOnOff;

        public Integer getNoPwdOnOff() {
            return noPwdOnOff;
        }

        public void setNoPwdOnOff(Integer noPwdOnOff) {
            this.noPwdOnOff = noPwdOnOff;
        }

        public Integer getNoPwdBal() {
            return noPwdBal;
        }

        public void setNoPwdBal(Integer noPwdBal) {
            this.noPwdBal = noPwdBal;
        }

        public Integer getNoPwdCount() {
            return noPwdCount;
        }

        public void setNoPwdCount(Integer noPwdCount) {
            this.noPwdCount = noPwdCount;
        }

        public Integer getNoPwdTodayCount() {
            return noPwdTodayCount;
        }

        public void setNoPwdTodayCount(Integer noPwdTodayCount) {
            this.noPwdTodayCount = noPwdTodayCount;
        }

        public Integer getNoPwdInsurancePrice() {
            return noPwdInsurancePrice;
        }

        public void setNoPwdInsurancePrice(Integer noPwdInsurancePrice) {
            this.noPwdInsurancePrice = noPwdInsurancePrice;
        }

        public Integer getNoPwdTicketOnOff() {
            return noPwdTicketOnOff;
        }

        public void setNoPwdTicketOnOff(Integer noPwdTicketOnOff) {
            this.noPwdTicketOnOff = noPwdTicketOnOff;
        }

    }

}
