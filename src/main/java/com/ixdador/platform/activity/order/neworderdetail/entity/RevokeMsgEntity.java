/*
 * Gson fills this reply from JSON with a return code, a message and a nested result holding
 * display texts, a progress value, a price and a list of titled price lines. Only getters are
 * declared, so values come solely from deserialization. Boxed fields and the list stay null when
 * their keys are absent.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RevokeMsgEntity implements Serializable {

    @SerializedName("Result")
    private ResultDTO Result;
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ResultDTO getResult() {
        return Result;
    }

    public static class ResultDTO implements Serializable {
        @SerializedName("StrSpeed")
        private Integer StrSpeed;
        @SerializedName("Title")
        private String Title;
        @SerializedName("RevokeTxt")
        private String RevokeTxt;
        @SerializedName("ScheduleTxt")
        private String ScheduleTxt;
        @SerializedName("OrderRevokeCommentList")
        private List<OrderRevokeCommentListDTO> OrderRevokeCommentList;

        public String getRevokeTxt() {
            return RevokeTxt;
        }

        public String getScheduleTxt() {
            return ScheduleTxt;
        }

        public Integer getStrSpeed() {
            return StrSpeed;
        }

        public String getTitle() {
            return Title;
        }

        /**
         * RevokePrice is declared below its getter, but field order does not matter in Java and
         * Gson binds it by its annotation like the other fields. It is a Double, like each list
         * line's Price, so a total with a fraction parses.
         */
        public Double getRevokePrice() {
            return RevokePrice;
        }

        @SerializedName("RevokePrice")
        private Double RevokePrice;


        public List<OrderRevokeCommentListDTO> getOrderRevokeCommentList() {
            return OrderRevokeCommentList;
        }

        /**
         * Each element of the JSON array "OrderRevokeCommentList" becomes one of these, pairing a
         * title with a Double price.
         */
        public static class OrderRevokeCommentListDTO implements Serializable {
            @SerializedName("Title")
            private String Title;
            @SerializedName("Price")
            private Double Price;

            public String getTitle() {
                return Title;
            }

            public Double getPrice() {
                return Price;
            }
        }
    }
}
