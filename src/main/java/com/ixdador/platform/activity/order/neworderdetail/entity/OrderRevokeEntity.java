/*
 * Maps a revoke response. Each result entry is a reason group with an id, a title, a check value
 * and a list of rules, and each rule carries pricing, popup settings and a list of extra input
 * fields. The rule and extra-field levels also hold editable state (an entered price, a count
 * string and a flag) that callers write through setters alongside the loaded values. Every nested
 * level implements Serializable, which Java serialization needs for each object reachable from the
 * outer one.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderRevokeEntity implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * getResult returns this list as stored, so it is null when absent; unlike getListExtend
     * below, it has no empty-list fallback.
     */
    private List<ResultBean> Result;


    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean implements Serializable {
        private int check;

        public int getCheck() {
            return check;
        }

        public void setCheck(int check) {
            this.check = check;
        }

        private int Pid;
        private String Ptitle;
        private List<OrderRevokeRuleBean> OrderRevokeRule;


        public int getPid() {
            return Pid;
        }


        public String getPtitle() {
            return Ptitle;
        }


        public List<OrderRevokeRuleBean> getOrderRevokeRule() {
            return OrderRevokeRule;
        }


        /**
         * Every loaded field of a rule has a setter, so a rule can be built or adjusted in code as
         * well as read; editPrice, num and isdljc start at 0.0, null and false.
         */
        public static class OrderRevokeRuleBean implements Serializable {
            private int DetailsId;
            private int Type;
            private String TypeName;
            private String Title;
            private int MoneyType;
            /**
             * Price and UnitPrice are primitive doubles, so a missing value reads as 0.0 rather
             * than null.
             */
            private double Price;
            private double UnitPrice;
            private int Ispopup; //弹窗类型 0不弹 1弹窗
            private int PopupType; //是否必选 0非必选 1必选
            /**
             * The popup texts and UnitType start as empty strings, so their getters return ""
             * unless a setter or loaded data puts null there.
             */
            private String PopupTitle = ""; //弹窗内标题 例如：请选择原因
            private String PopupDescribe = ""; //弹窗 问题描述  例如：预约时间未到
            private String UnitType = ""; //金额单元

            //退款原因
            private int Pid;
            /**
             * These Pid and Ptitle fields belong to the rule and are separate from the fields of
             * the same names on the enclosing ResultBean; setting one never changes the other.
             */
            private String Ptitle;

            private boolean isdljc = false;

            public boolean isIsdljc() {
                return isdljc;
            }

            public void setIsdljc(boolean isdljc) {
                this.isdljc = isdljc;
            }

            public void setPid(int pid) {
                Pid = pid;
            }

            public void setPtitle(String ptitle) {
                Ptitle = ptitle;
            }

            public void setDetailsId(int detailsId) {
                DetailsId = detailsId;
            }

            public void setType(int type) {
                Type = type;
            }

            public void setTypeName(String typeName) {
                TypeName = typeName;
            }

            public void setTitle(String title) {
                Title = title;
            }

            public void setMoneyType(int moneyType) {
                MoneyType = moneyType;
            }

            public void setPrice(double price) {
                Price = price;
            }

            public void setUnitPrice(double unitPrice) {
                UnitPrice = unitPrice;
            }

            /**
             * Stores the list reference as given, including null; getListExtend then hides a null
             * list.
             */
            public void setListExtend(List<ListExtend> listExtend) {
                ListExtend = listExtend;
            }

            public void setIspopup(int ispopup) {
                Ispopup = ispopup;
            }

            public void setPopupType(int popupType) {
                PopupType = popupType;
            }

            public void setPopupTitle(String popupTitle) {
                PopupTitle = popupTitle;
            }

            public void setPopupDescribe(String popupDescribe) {
                PopupDescribe = popupDescribe;
            }


            public void setUnitType(String unitType) {
                UnitType = unitType;
            }

            public int getIspopup() {
                return Ispopup;
            }


            public int getPopupType() {
                return PopupType;
            }


            public String getPopupTitle() {
                return PopupTitle;
            }


            public String getPopupDescribe() {
                return PopupDescribe;
            }


            public String getUnitType() {
                return UnitType;
            }

            private List<ListExtend> ListExtend;
            /**
             * num has no default, so getNum returns null until setNum is called or data fills it.
             */
            private String num;

            public List<ListExtend> getListExtend() {
                // Returns a new empty ArrayList when the list is null or empty, so callers never
                // get null. With a stored list of size 0, each call returns a different new list,
                // and items added to it are lost because the bean keeps its own reference.
                return ListExtend == null || ListExtend.size() <= 0 ? new ArrayList<>() : ListExtend;
            }


            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }


            //填入的Price
            private Double editPrice = 0d;


            public int getPid() {
                return Pid;
            }


            public String getPtitle() {
                return Ptitle;
            }


            public int getDetailsId() {
                return DetailsId;
            }


            public int getType() {
                return Type;
            }


            public String getTypeName() {
                return TypeName;
            }


            public String getTitle() {
                return Title;
            }


            public int getMoneyType() {
                return MoneyType;
            }


            /**
             * getPrice returns the loaded price, while getEditPrice returns the separate entered
             * value; changing one never alters the other.
             */
            public double getPrice() {
                return Price;
            }


            public double getUnitPrice() {
                return UnitPrice;
            }

            /**
             * editPrice is boxed and starts at 0.0. setEditPrice accepts null, after which
             * getEditPrice returns null and unboxing it throws.
             */
            public Double getEditPrice() {
                return editPrice;
            }

            public void setEditPrice(Double editPrice) {
                this.editPrice = editPrice;
            }


            /**
             * An extra input field under a rule. Only Id, Type and Title carry SerializedName
             * keys, and apart from editPrice and nums there are no setters, so the other values
             * come from loaded data or stay at their defaults.
             */
            public static class ListExtend implements Serializable {
                //ID
                @SerializedName("Id")
                private Integer Id;
                //Type = 0 文本框；1 金额输入框；2 输入框
                @SerializedName("Type")
                private Integer Type;
                //标题
                @SerializedName("Title")
                private String Title;

                private int PDetailsId;
                private int IsEnter;//是否必填 1是必填 0非必填
                /**
                 * PType is boxed and may be null, while IsEnter, Ispopup and PopupType are
                 * primitives that read 0 when never set.
                 */
                private Integer PType;
                private double Price;
                /**
                 * Like the rule's own editPrice, this starts at 0.0 and changes only through
                 * setEditPrice, which accepts null.
                 */
                private Double editPrice = 0d;
                private String nums;
                private int Ispopup; //弹窗类型 0不弹 1弹窗
                private int PopupType; //是否必选 0非必选 1必选
                private String PopupTitle = ""; //弹窗内标题 例如：请选择原因
                private String PopupDescribe = ""; //弹窗 问题描述  例如：预约时间未到
                private String UnitType = ""; //金额单元


                public int getIspopup() {
                    return Ispopup;
                }


                public int getPopupType() {
                    return PopupType;
                }


                public String getPopupTitle() {
                    return PopupTitle;
                }


                public String getPopupDescribe() {
                    return PopupDescribe;
                }


                public String getUnitType() {
                    return UnitType;
                }

                public Integer getPType() {
                    return PType;
                }


                public int getIsEnter() {
                    return IsEnter;
                }


                public int getPDetailsId() {
                    return PDetailsId;
                }


                public double getPrice() {
                    return Price;
                }


                public Double getEditPrice() {
                    return editPrice;
                }

                public void setEditPrice(Double editPrice) {
                    this.editPrice = editPrice;
                }


                public String getNums() {
                    return nums;
                }

                public void setNums(String nums) {
                    this.nums = nums;
                }

                public Integer getId() {
                    return Id;
                }


                public Integer getType() {
                    return Type;
                }


                public String getTitle() {
                    return Title;
                }

            }
        }
    }
}
