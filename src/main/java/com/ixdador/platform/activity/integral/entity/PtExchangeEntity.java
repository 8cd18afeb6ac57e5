/*
 * Holds a decoded exchange response nested three levels deep: the response holds a list of groups,
 * and each group holds its own list of gifts. Each gift carries names, images, module ids,
 * remarks, a price, an integral number, status, times, type and cycle id. The jump settings IsUrl
 * and Url appear both on a group and on each gift, and the two levels are read separately. There
 * are only getters, so all values come from deserialization through the Gson key names.
 */
package com.ixdador.platform.activity.integral.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PtExchangeEntity implements Serializable {
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Null when the key is absent; iterating it in that case throws NullPointerException.
     */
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
        /**
         * GroupModularId
         */
        @SerializedName("GroupModularId")
        private Integer GroupModularId;
        /**
         * GroupGiftName
         */
        @SerializedName("GroupGiftName")
        private String GroupGiftName;

        /**
         * The group-level flag and address. A gift's own IsUrl and Url are separate fields, and
         * neither level falls back to the other here.
         */
        @SerializedName("IsUrl")
        private Integer IsUrl;
        @SerializedName("Url")
        private String Url;
        /**
         * ListGift
         */
        @SerializedName("ListGift")
        private List<ListGiftDTO> ListGift;

        public Integer getGroupModularId() {
            return GroupModularId;
        }

        public String getGroupGiftName() {
            return GroupGiftName;
        }

        public Integer getIsUrl() {
            return IsUrl;
        }

        public String getUrl() {
            return Url;
        }

        public List<ListGiftDTO> getListGift() {
            return ListGift;
        }

        /**
         * One gift. The boxed Integer ids and counts stay null when missing, while Price, Status,
         * Times and Type are kept as strings.
         */
        public static class ListGiftDTO implements Serializable {
            @SerializedName("GiftId")
            private Integer GiftId;
            @SerializedName("GiftName") //名称
            private String GiftName;
            @SerializedName("Images") //图片
            private String Images;
            @SerializedName("ModularId") //模块ID
            private Integer ModularId;
            @SerializedName("ModularName") //模块名称
            private String ModularName;
            @SerializedName("IsUrl") //二级 页面跳转
            private Integer IsUrl;
            @SerializedName("Url") //二级 页面跳转地址
            private String Url;
            /**
             * A String, so an amount keeps its text form, such as "9.90"; any arithmetic needs the
             * caller to parse it first.
             */
            @SerializedName("Price") //金额
            private String Price;
            @SerializedName("OneRemarks")//第一个备注
            private String OneRemarks;
            @SerializedName("TwoRemarks")//第二个备注
            private String TwoRemarks;
            /**
             * An Integer, unlike Price, so numeric data maps to it directly.
             */
            @SerializedName("IntegralNumber")//积分数
            private Integer IntegralNumber;
            @SerializedName("Status")//状态
            private String Status;
            @SerializedName("Times")
            private String Times;
            @SerializedName("Type") // 类型
            private String Type;
            /**
             * Boxed, so for a gift without a cycle id, getCycleId returns null.
             */
            @SerializedName("CycleId") // 周期id
            private Integer CycleId;

            public Integer getGiftId() {
                return GiftId;
            }

            public String getImages() {
                return Images;
            }

            public String getGiftName() {
                return GiftName;
            }

            public String getModularName() {
                return ModularName;
            }

            public Integer getModularId() {
                return ModularId;
            }

            public Integer getIsUrl() {
                return IsUrl;
            }

            public String getUrl() {
                return Url;
            }

            public String getPrice() {
                return Price;
            }

            public String getOneRemarks() {
                return OneRemarks;
            }

            public String getTwoRemarks() {
                return TwoRemarks;
            }

            public Integer getIntegralNumber() {
                return IntegralNumber;
            }

            public String getStatus() {
                return Status;
            }

            public String getTimes() {
                return Times;
            }

            public String getType() {
                return Type;
            }

            public Integer getCycleId() {
                return CycleId;
            }
        }
    }
}
