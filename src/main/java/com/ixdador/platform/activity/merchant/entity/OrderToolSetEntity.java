/*
 * Gson model of a server response listing configured order tools. Each entry holds identity fields
 * (Id, Pic, FunctionName), settings (IsEnable, GameId, Score, InterventionRate, OrderNum, Sort)
 * and audit fields (deletion flag, creator and updater ids and dates). Most fields are boxed or
 * String and read null when absent. Score and OrderNum are primitives, so they default to 0 and
 * their boxed getters never return null.
 */
package com.ixdador.platform.activity.merchant.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderToolSetEntity implements Serializable {


    @SerializedName("Message")
    private String Message;
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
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

        @SerializedName("Id")
        private Integer Id;
        @SerializedName("Pic")
        private String Pic;
        @SerializedName("FunctionName")
        private String FunctionName;
        @SerializedName("IsEnable")
        private Integer IsEnable;
        /**
         * A String, so a numeric or list-like id from the server is kept as text.
         */
        @SerializedName("GameId")
        private String GameId;
        /**
         * Primitive double, so a missing score parses as 0.0 and cannot be told apart from a real
         * zero.
         */
        @SerializedName("Score")
        private double Score;
        @SerializedName("InterventionRate")
        private String InterventionRate;
        @SerializedName("OrderNum")
        private int OrderNum;
        @SerializedName("Sort")
        private Integer Sort;
        @SerializedName("IsDelete")
        private Integer IsDelete;
        @SerializedName("CreateID")
        private Integer CreateID;
        @SerializedName("CreateDate")
        private String CreateDate;
        @SerializedName("UpdateID")
        private Integer UpdateID;
        @SerializedName("UpdateDate")
        private String UpdateDate;

        public Integer getId() {
            return Id;
        }

        public String getFunctionName() {
            return FunctionName;
        }

        public Integer getIsEnable() {
            return IsEnable;
        }

        public String getGameId() {
            return GameId;
        }

        /**
         * Autoboxes the primitive, so this getter never returns null.
         */
        public Double getScore() {
            return Score;
        }

        public String getInterventionRate() {
            return InterventionRate;
        }

        /**
         * Boxes the primitive int, so a missing order count comes back as 0 rather than null.
         */
        public Integer getOrderNum() {
            return OrderNum;
        }

        public Integer getSort() {
            return Sort;
        }

        public Integer getIsDelete() {
            return IsDelete;
        }

        public Integer getCreateID() {
            return CreateID;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public Integer getUpdateID() {
            return UpdateID;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public String getPic() {
            return Pic;
        }
    }
}
