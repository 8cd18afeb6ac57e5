/*
 * Maps a refund record response: a list of entries with a status, verified, refund and total
 * amounts, a remark, a reason, a description, timing values for verification and hiding, and a
 * serial number. Every getter returns its stored value unchanged except getCreateDate, which
 * formats the date string through TimeUtil before returning it.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ixdador.platform.utils.TimeUtil;

import java.io.Serializable;
import java.util.List;

public class QuickRefundRecordBean implements Serializable {

    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }


    public String getMessage() {
        return Message;
    }


    public List<ResultDTO> getResult() {
        return Result;
    }


    public static class ResultDTO implements Serializable {

        @SerializedName("Status")
        private Integer Status;
        @SerializedName("VerifyAmount")
        private Double VerifyAmount;
        @SerializedName("Remark")
        private String Remark;
        @SerializedName("CreateDate")
        private String CreateDate;
        @SerializedName("Reason")
        private String Reason;
        @SerializedName("Describe")
        private String Describe;
        /**
         * RefundAmount, RefundTotalAmount and VerifyAmount are boxed Doubles and may be null.
         */
        @SerializedName("RefundAmount")
        private Double RefundAmount;
        @SerializedName("RefundTotalAmount")
        private Double RefundTotalAmount;


        /**
         * VerifyMinute, VerifySecond, HideMinute and HideSend are boxed Integers and return null
         * when absent, so callers must check them before unboxing.
         */
        @SerializedName("VerifyMinute")
        private Integer VerifyMinute;

        @SerializedName("VerifySecond")
        private Integer VerifySecond;

        @SerializedName("HideMinute")
        private Integer HideMinute;
        @SerializedName("HideSend")
        private Integer HideSend;
        /**
         * HideTime is kept and returned as raw text; unlike CreateDate, it is not passed through
         * TimeUtil.
         */
        @SerializedName("HideTime")
        private String HideTime;
        @SerializedName("SerialNo")
        private String SerialNo;

        public Double getRefundTotalAmount() {
            return RefundTotalAmount;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public String getReason() {
            return Reason;
        }


        public Integer getStatus() {
            return Status;
        }

        public Integer getVerifyMinute() {
            return VerifyMinute;
        }

        public Integer getVerifySecond() {
            return VerifySecond;
        }

        public Integer getHideMinute() {
            return HideMinute;
        }

        public Integer getHideSend() {
            return HideSend;
        }

        public String getHideTime() {
            return HideTime;
        }

        public String getRemark() {
            return Remark;
        }


        public String getCreateDate() {
            // TextUtils.isEmpty is true for both null and "", so either case yields an empty
            // string, and cmTimeFormatsss is called only with non-empty input. The raw CreateDate
            // is never returned.
            if (!TextUtils.isEmpty(CreateDate)) {
                return TimeUtil.cmTimeFormatsss(CreateDate);
            }
            return "";
        }


        public Double getRefundAmount() {
            return RefundAmount;
        }


        public Double getVerifyAmount() {
            return VerifyAmount;
        }


        public String getDescribe() {
            return Describe;
        }

    }
}
