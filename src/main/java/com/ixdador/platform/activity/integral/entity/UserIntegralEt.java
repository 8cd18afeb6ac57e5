/*
 * Holds a decoded response whose list entries each carry an integral number, a sum, a OneYuanFree
 * value, a flop count and an unclaimed integral count. Fields are mapped by Gson key names.
 */
package com.ixdador.platform.activity.integral.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserIntegralEt implements Serializable {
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

    /**
     * All five values are boxed, so any missing key reads as null. IntegralNumber and SumIntegral
     * are separate fields, and nothing here derives one from the other.
     */
    public static class ResultDTO implements Serializable {
        /**
         * IntegralNumber
         */
        @SerializedName("IntegralNumber")
        private Integer IntegralNumber;
        /**
         * OneYuanFree
         */
        @SerializedName("OneYuanFree")
        private Integer OneYuanFree;
        /**
         * SumIntegral
         */
        @SerializedName("SumIntegral")
        private Integer SumIntegral;
        /**
         * 翻牌次数
         */
        @SerializedName("FlopNumber")
        private Integer FlopNumber;
        /**
         * Declared after the other fields and the only one in this entry with a setter, so it is
         * the one value a caller can change after decoding.
         */
        @SerializedName("IntegralUnclaimed")
        private Integer IntegralUnclaimed;

        public Integer getIntegralUnclaimed() {
            return IntegralUnclaimed;
        }

        public void setIntegralUnclaimed(Integer integralUnclaimed) {
            IntegralUnclaimed = integralUnclaimed;
        }

        public Integer getIntegralNumber() {
            return IntegralNumber;
        }

        public Integer getOneYuanFree() {
            return OneYuanFree;
        }

        public Integer getSumIntegral() {
            return SumIntegral;
        }

        public Integer getFlopNumber() {
            return FlopNumber;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ResultDTO{");
            sb.append("IntegralNumber=").append(IntegralNumber);
            sb.append(", OneYuanFree=").append(OneYuanFree);
            sb.append(", SumIntegral=").append(SumIntegral);
            sb.append(", FlopNumber=").append(FlopNumber);
            sb.append(", IntegralUnclaimed=").append(IntegralUnclaimed);
            sb.append('}');
            return sb.toString();
        }
    }
}
