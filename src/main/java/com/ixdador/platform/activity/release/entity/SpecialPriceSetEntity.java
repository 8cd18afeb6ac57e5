/*
 * Gson model of a response listing price entries, each with ids, title, tag, price and original
 * price, step and rate values, start and end tiers, channel, sort, order count, content, time
 * limit, two ensure amounts, an icon, a hero and a game. Both classes expose getters only, so
 * values come only from deserialization, and nothing here derives one value from another.
 */
package com.ixdador.platform.activity.release.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SpecialPriceSetEntity implements Serializable {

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
     * Every number is boxed as an Integer or a Double, so any key missing from the JSON reads
     * null, and unboxing it, as in getPrice() * 2, throws NullPointerException.
     */
    public static class ResultDTO implements Serializable {

        @SerializedName("Id")
        private Integer Id;
        @SerializedName("GameId")
        private Integer GameId;
        @SerializedName("LevelType")
        private Integer LevelType;
        @SerializedName("Title")
        private String Title;
        @SerializedName("Tag")
        private String Tag;
        @SerializedName("PubType")
        private Integer PubType;
        /**
         * Price and OriginalPrice are kept separately; no method here compares them or computes a
         * difference, so each getter returns the raw parsed value.
         */
        @SerializedName("Price")
        private Double Price;
        @SerializedName("OriginalPrice")
        private Double OriginalPrice;
        @SerializedName("Step")
        private Integer Step;
        @SerializedName("PriceRate")
        private Integer PriceRate;
        @SerializedName("StartTier")
        private String StartTier;
        @SerializedName("EndTier")
        private String EndTier;
        @SerializedName("Channel")
        private Integer Channel;
        @SerializedName("Sort")
        private Integer Sort;
        @SerializedName("OrderCount")
        private Integer OrderCount;
        @SerializedName("Content")
        private String Content;
        @SerializedName("TimeLimit")
        private Integer TimeLimit;
        @SerializedName("Ensure1")
        private Double Ensure1;
        @SerializedName("Ensure2")
        private Double Ensure2;
        /**
         * The Java field is lower-case icon while the JSON key is ICON; the annotation links the
         * two, so the field can be renamed without affecting parsing as long as the annotation
         * keeps ICON.
         */
        @SerializedName("ICON")
        private String icon;

        public String getHero() {
            return Hero;
        }

        /**
         * Hero and Game are declared after their getters, which Java allows, and Gson still maps
         * them by their annotated keys.
         */
        @SerializedName("Hero")
        private String Hero;



        public Integer getId() {
            return Id;
        }

        public Integer getGameId() {
            return GameId;
        }

        public Integer getLevelType() {
            return LevelType;
        }

        public String getTitle() {
            return Title;
        }

        public String getTag() {
            return Tag;
        }

        public Integer getPubType() {
            return PubType;
        }

        public Double getPrice() {
            return Price;
        }

        public Double getOriginalPrice() {
            return OriginalPrice;
        }

        public Integer getStep() {
            return Step;
        }

        public Integer getPriceRate() {
            return PriceRate;
        }

        public String getStartTier() {
            return StartTier;
        }

        public String getEndTier() {
            return EndTier;
        }

        public Integer getChannel() {
            return Channel;
        }

        public Integer getSort() {
            return Sort;
        }

        public Integer getOrderCount() {
            return OrderCount;
        }

        public String getContent() {
            return Content;
        }

        public Integer getTimeLimit() {
            return TimeLimit;
        }

        public Double getEnsure1() {
            return Ensure1;
        }

        public Double getEnsure2() {
            return Ensure2;
        }

        public String getIcon() {
            return icon;
        }

        public String getGame() {
            return Game;
        }

        @SerializedName("Game")
        private String Game;


    }
}
