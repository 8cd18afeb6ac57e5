package com.ixdador.platform.fragment.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 会员 / 加速仲裁卡等会员商品的价格设置（vip/GetVipSetting）
 */
public class VipSetingEntity implements Serializable {
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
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

    public static class ResultDTO implements Serializable {
        @SerializedName("Id")
        private Integer Id;
        @SerializedName("Type")
        private Integer Type;
        @SerializedName("Amount")
        private Integer Amount;
        @SerializedName("Num")
        private Integer Num;
        @SerializedName("OriginalPrice")
        private Integer OriginalPrice;
        @SerializedName("DiscountPrice")
        private Integer DiscountPrice;
        @SerializedName("NewUserPrice")
        private Integer NewUserPrice;
        @SerializedName("PubPrice")
        private Integer PubPrice;
        @SerializedName("SaleNum")
        private Integer SaleNum;
        @SerializedName("LeftNum")
        private Integer LeftNum;
        @SerializedName("IsDefault")
        private Integer IsDefault;
        @SerializedName("Isbuy")
        private Integer Isbuy;
        @SerializedName("Instructions")
        private String Instructions;
        @SerializedName("Stamp")
        private String Stamp;

        public Integer getId() {
            return Id;
        }

        public void setId(Integer Id) {
            this.Id = Id;
        }

        public Integer getType() {
            return Type;
        }

        public void setType(Integer Type) {
            this.Type = Type;
        }

        public Integer getAmount() {
            return Amount;
        }

        public void setAmount(Integer Amount) {
            this.Amount = Amount;
        }

        public Integer getNum() {
            return Num;
        }

        public void setNum(Integer Num) {
            this.Num = Num;
        }

        public Integer getOriginalPrice() {
            return OriginalPrice;
        }

        public void setOriginalPrice(Integer OriginalPrice) {
            this.OriginalPrice = OriginalPrice;
        }

        public Integer getDiscountPrice() {
            return DiscountPrice;
        }

        public void setDiscountPrice(Integer DiscountPrice) {
            this.DiscountPrice = DiscountPrice;
        }

        public Integer getNewUserPrice() {
            return NewUserPrice;
        }

        public void setNewUserPrice(Integer NewUserPrice) {
            this.NewUserPrice = NewUserPrice;
        }

        public Integer getPubPrice() {
            return PubPrice;
        }

        public void setPubPrice(Integer PubPrice) {
            this.PubPrice = PubPrice;
        }

        public Integer getSaleNum() {
            return SaleNum;
        }

        public void setSaleNum(Integer SaleNum) {
            this.SaleNum = SaleNum;
        }

        public Integer getLeftNum() {
            return LeftNum;
        }

        public void setLeftNum(Integer LeftNum) {
            this.LeftNum = LeftNum;
        }

        public Integer getIsDefault() {
            return IsDefault;
        }

        public void setIsDefault(Integer IsDefault) {
            this.IsDefault = IsDefault;
        }

        public Integer getIsbuy() {
            return Isbuy;
        }

        public void setIsbuy(Integer Isbuy) {
            this.Isbuy = Isbuy;
        }

        public String getInstructions() {
            return Instructions;
        }

        public void setInstructions(String Instructions) {
            this.Instructions = Instructions;
        }

        public String getStamp() {
            return Stamp;
        }

        public void setStamp(String Stamp) {
            this.Stamp = Stamp;
        }
    }
}
