/*
 * Holds a parsed response: a ReturnCode, a Message and a list of ResultBean records for claim
 * details. The fields take their JSON keys from their own names under Gson's default naming,
 * except uid. The outer class and ResultBean are both Serializable, so the object can be written
 * whole with Java serialization.
 */
package com.ixdador.platform.activity.order.Insurance.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClaimDetailBean implements Serializable {

    /**
     * An int, so it reads as 0 when the key is missing.
     */
    private int ReturnCode;
    private String Message;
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

    /**
     * Only getters are shown, so its values come from deserialization and are read-only to
     * callers.
     */
    public static class ResultBean implements Serializable{

        private String SerialNo;
        private String RelaSerialNo;
        /**
         * The lowercase field name would not match the "UID" key, so the annotation maps that key
         * onto it.
         */
        @SerializedName("UID")
        private String uid;
        private String Comment;
        private String Img;
        /**
         * Claim amount, rate and limit stay as strings, and no number parsing happens here.
         */
        private String ClaimAmount;
        private String ClaimRate;
        private String ActualLimit;
        private String BankAcc;
        private String StartDate;
        private String EndDate;
        /**
         * Price and MaxPrice are ints, so a missing key leaves 0.
         */
        private int Price;
        private int MaxPrice;
        /**
         * Unlike the other strings, these three start as empty strings, so when a key is missing
         * the getter returns "" instead of null.
         */
        private String PolicyCompany="";
        private String PolicyExChargeNo="";
        private String CheckReaon="";
        private String UpdateDate;

        public String getCheckReaon() {
            return CheckReaon;
        }

        public String getPolicyCompany() {
            return PolicyCompany;
        }

        public String getPolicyExChargeNo() {
            return PolicyExChargeNo;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public String getComment() {
            return Comment;
        }

        public String getImg() {
            return Img;
        }

        public String getRelaSerialNo() {
            return RelaSerialNo;
        }

        public String getUid() {
            return uid;
        }

        public String getSerialNo() {
            return SerialNo;
        }
        public int getPrice() {
            return Price;
        }

        public int getMaxPrice() {
            return MaxPrice;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public String getActualLimit() {
            return ActualLimit;
        }

        public String getClaimAmount() {
            return ClaimAmount;
        }

        public String getClaimRate() {
            return ClaimRate;
        }

        public String getBankAcc() {
            return BankAcc;
        }
    }
}
