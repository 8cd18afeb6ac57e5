/*
 * Gson model of a card-settings response, made up of a return code, a message and a list of card
 * options. Annotated fields map the server's capitalized keys. The unannotated fields further down
 * are matched by their own field names and otherwise keep their initial values, because Gson
 * builds ResultDTO through its implicit no-argument constructor. PeiCardAskDialog reads the name,
 * the day count and three settle values from one ResultDTO as display text.
 */
package com.ixdador.platform.activity.vip.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CardSetingEntity implements Serializable {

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
     * One card option. Besides the server fields it carries selection and display state that
     * setters change after parsing.
     */
    public static class ResultDTO implements Serializable {
        @SerializedName("ID")
        private Integer id;
        @SerializedName("CardType")
        private Integer CardType;
        @SerializedName("Type")
        private Integer Type;
        /**
         * Price and OriginalPrice are boxed Doubles and are null when missing.
         */
        @SerializedName("Price")
        private Double Price;
        @SerializedName("OriginalPrice")
        private Double OriginalPrice;
        @SerializedName("Amount")
        private Integer Amount;
        @SerializedName("ValidityDay")
        private Integer ValidityDay;
        @SerializedName("Instructions")
        private String Instructions;
        @SerializedName("EndDate")
        private String EndDate;
        /**
         * Rates and settle figures arrive as strings and are shown verbatim with no numeric
         * parsing, so "85" and "85.0" display differently.
         */
        @SerializedName("StartRate")
        private String StartRate;
        @SerializedName("EndRate")
        private String EndRate;
        @SerializedName("SettleCount")
        private String SettleCount;
        @SerializedName("SettleRate")
        private String SettleRate;
        @SerializedName("SettleBal")
        private String SettleBal;
        @SerializedName("Name")
        private String Name;
        /**
         * A string, concatenated straight into the dialog's subtitle.
         */
        @SerializedName("Days")
        private String Days;
        /**
         * A string here, while MyCardListEntity reads its Stamp key as an Integer.
         */
        @SerializedName("Stamp")
        private String Stamp;
        /**
         * Starts at 1, so a freshly parsed option already counts one unit. Gson changes it only
         * when the JSON has a buyNum key.
         */
        private int buyNum = 1; // 购买数量
        /**
         * -1 is the value left until setShowHeadType or a showHeadType key sets it.
         */
        private int showHeadType = -1;

        public String getStamp() {
            return Stamp;
        }

        public void setStamp(String stamp) {
            Stamp = stamp;
        }

        /**
         * The field is declared further down. Java gives every field its declared value before any
         * method can run, so the declaration order does not matter.
         */
        public int getCardHour() {
            return CardHour;
        }

        public void setCardHour(int cardHour) {
            CardHour = cardHour;
        }

        /**
         * Defaults to 0. Gson fills it only from a JSON key spelled exactly CardHour.
         */
        private int CardHour = 0;

        public void setId(Integer id) {
            this.id = id;
        }

        public void setCardType(Integer cardType) {
            CardType = cardType;
        }

        public void setType(Integer type) {
            Type = type;
        }

        public void setPrice(Double price) {
            Price = price;
        }

        public void setOriginalPrice(Double originalPrice) {
            OriginalPrice = originalPrice;
        }

        public void setAmount(Integer amount) {
            Amount = amount;
        }

        public void setValidityDay(Integer validityDay) {
            ValidityDay = validityDay;
        }

        public void setInstructions(String instructions) {
            Instructions = instructions;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public void setStartRate(String startRate) {
            StartRate = startRate;
        }

        public void setEndRate(String endRate) {
            EndRate = endRate;
        }

        public void setSettleCount(String settleCount) {
            SettleCount = settleCount;
        }

        public void setSettleRate(String settleRate) {
            SettleRate = settleRate;
        }

        public void setSettleBal(String settleBal) {
            SettleBal = settleBal;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setDays(String days) {
            Days = days;
        }

        public int getSaleNum() {
            return SaleNum;
        }

        public void setSaleNum(int saleNum) {
            SaleNum = saleNum;
        }

        public int getLeftNum() {
            return LeftNum;
        }

        public void setLeftNum(int leftNum) {
            LeftNum = leftNum;
        }

        public int getLimitNum() {
            return LimitNum;
        }

        public void setLimitNum(int limitNum) {
            LimitNum = limitNum;
        }

        /**
         * The same rule applies: each defaults to 0 and is filled only from JSON keys SaleNum,
         * LeftNum and LimitNum.
         */
        private int SaleNum = 0;
        private int LeftNum = 0;
        private int LimitNum = 0;

        public String getEndRate() {
            return EndRate;
        }

        public String getSettleCount() {
            return SettleCount;
        }

        public String getSettleRate() {
            return SettleRate;
        }

        public String getSettleBal() {
            return SettleBal;
        }

        public String getStartRate() {
            return StartRate;
        }

        public String getDays() {
            return Days;
        }

        public String getName() {
            return Name;
        }

        public int getShowHeadType() {
            return showHeadType;
        }

        public void setShowHeadType(int showHeadType) {
            this.showHeadType = showHeadType;
        }

        public boolean isShowEditPrice() {
            return showEditPrice;
        }

        public void setShowEditPrice(boolean showEditPrice) {
            this.showEditPrice = showEditPrice;
        }

        /**
         * Not transient, so Gson also writes it whenever a ResultDTO is serialized back to JSON,
         * and reads it from a showEditPrice key if one is present.
         */
        private boolean showEditPrice = false;

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public boolean isCheckItem() {
            return checkItem;
        }

        public void setCheckItem(boolean checkItem) {
            this.checkItem = checkItem;
        }

        /**
         * Defaults to false and changes through setCheckItem.
         */
        private boolean checkItem = false;

        public boolean isTxt_explain() {
            return txt_explain;
        }

        public void setTxt_explain(boolean txt_explain) {
            this.txt_explain = txt_explain;
        }

        /**
         * Defaults to false. Its accessor names keep the underscore: isTxt_explain and
         * setTxt_explain.
         */
        private boolean txt_explain = false;

        public Integer getId() {
            return id;
        }

        public Integer getCardType() {
            return CardType;
        }

        public Integer getType() {
            return Type;
        }

        public Double getPrice() {
            return Price;
        }

        public Double getOriginalPrice() {
            return OriginalPrice;
        }

        public Integer getAmount() {
            return Amount;
        }

        public Integer getValidityDay() {
            return ValidityDay;
        }

        public String getInstructions() {
            return Instructions;
        }

        public String getEndDate() {
            return EndDate;
        }
    }

}
