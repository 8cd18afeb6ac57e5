/*
 * Maps the special-offer package list reply through Gson: a return code, a message and one
 * ResultDTO per package with an id, title, icon, tag, price and original price.
 */
package com.ixdador.platform.fragment.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 特价单套餐列表
 */
public class SpecialPriceEntity implements Serializable {
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Null when the reply lacks Result; an empty array gives an empty list.
     */
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(Integer ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    public void setResult(List<ResultDTO> Result) {
        this.Result = Result;
    }

    /**
     * Static nested, so Gson creates it without an outer instance.
     */
    public static class ResultDTO implements Serializable {
        @SerializedName("Id")
        private Integer Id;
        @SerializedName("Title")
        private String Title;
        /**
         * Icon holds the string as sent, with no check of its form.
         */
        @SerializedName("Icon")
        private String Icon;
        /**
         * Tag is free text, stored unchanged.
         */
        @SerializedName("Tag")
        private String Tag;
        /**
         * Price and OriginalPrice are boxed whole numbers. Arithmetic on them unboxes and throws
         * NullPointerException when either key is absent.
         */
        @SerializedName("Price")
        private Integer Price;
        /**
         * No rule here ties OriginalPrice to Price; any pair the reply sends is kept.
         */
        @SerializedName("OriginalPrice")
        private Integer OriginalPrice;

        public Integer getId() {
            return Id;
        }

        public void setId(Integer Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
        }

        public Integer getPrice() {
            return Price;
        }

        public void setPrice(Integer Price) {
            this.Price = Price;
        }

        public Integer getOriginalPrice() {
            return OriginalPrice;
        }

        public void setOriginalPrice(Integer OriginalPrice) {
            this.OriginalPrice = OriginalPrice;
        }
    }
}
