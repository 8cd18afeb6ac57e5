/*
 * Holds a decoded sign-in response: a return code, a message and a list of sign-in records, each
 * with ids, counts, a type, a day value and a number. The serialized names keep their exact
 * spelling, including SingninNumber and SingnDay, so they bind only to keys spelled the same way.
 * toString nests each record's own toString.
 */
package com.ixdador.platform.activity.integral.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserSigninEt implements Serializable{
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

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UserSigninEt{");
        sb.append("ReturnCode=").append(ReturnCode);
        sb.append(", Message='").append(Message).append('\'');
        sb.append(", Result=").append(Result);
        sb.append('}');
        return sb.toString();
    }

    /**
     * SigninId is a String while SigninDetailsId is a boxed Integer, so the two ids are stored and
     * compared differently. Every numeric field reads null when its key is missing.
     */
    public static class ResultDTO implements Serializable{
        /**
         * SigninId
         */
        @SerializedName("SigninId")
        private String SigninId;
        /**
         * SigninDetailsId
         */
        @SerializedName("SigninDetailsId")
        private Integer SigninDetailsId;
        /**
         * SingninNumber
         */
        @SerializedName("SingninNumber")
        private Integer SingninNumber;
        /**
         * FlopNumber
         */
        @SerializedName("FlopNumber")
        private Integer FlopNumber;
        /**
         * Type
         */
        @SerializedName("Type")
        private Integer Type;
        /**
         *  SingnDay
         */
        @SerializedName("SingnDay")
        private Integer SingnDay;
        /**
         * A separate field from SingninNumber and FlopNumber; nothing here relates the three
         * values.
         */
        @SerializedName("Number")
        private Integer Number;

        public String getSigninId() {
            return SigninId;
        }

        public Integer getSigninDetailsId() {
            return SigninDetailsId;
        }

        public Integer getSingninNumber() {
            return SingninNumber;
        }

        public Integer getFlopNumber() {
            return FlopNumber;
        }

        public Integer getType() {
            return Type;
        }

        public Integer getSingnDay() {
            return SingnDay;
        }

        public Integer getNumber() {
            return Number;
        }


        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ResultDTO{");
            sb.append("SigninId=").append(SigninId);
            sb.append(", SigninDetailsId=").append(SigninDetailsId);
            sb.append(", SingninNumber=").append(SingninNumber);
            sb.append(", FlopNumber=").append(FlopNumber);
            sb.append(", Type=").append(Type);
            sb.append(", SingnDay=").append(SingnDay);
            sb.append(", Number=").append(Number);
            sb.append('}');
            return sb.toString();
        }
    }
}
