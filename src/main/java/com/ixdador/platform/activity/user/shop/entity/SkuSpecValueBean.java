/*
 * Holds the decoded reply of the spec-combination call: each entry ties one combination of spec
 * value ids to its price text, stock count and image. Both the reply and its entries implement
 * Serializable. The whole object can therefore go through Java serialization, as long as the list
 * assigned to Result is itself serializable, as ArrayList is.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 规格组合的价格与库存（mallTwo/GetProductSkuSpecValue）；specvalueid 是组合里各规格值 id（逗号分隔）
 * 商城接口（mallTwo）的回复：外层 ReturnCode / Message / Result，条目字段名全小写，同服务器的 JSON。
 */
public class SkuSpecValueBean implements Serializable {

    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int returnCode) {
        ReturnCode = returnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> result) {
        Result = result;
    }

    public static class ResultBean implements Serializable {

        private int id;
        /**
         * Comma-separated text, for example "3,7" for a combination of value ids 3 and 7.
         * Splitting on commas gives the single ids, and a combination of one spec holds a single
         * id with no comma.
         */
        private String specvalueid;
        private String specvalueprice;
        private int stockquantity;
        private String img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSpecvalueid() {
            return specvalueid;
        }

        public void setSpecvalueid(String specvalueid) {
            this.specvalueid = specvalueid;
        }

        public String getSpecvalueprice() {
            return specvalueprice;
        }

        public void setSpecvalueprice(String specvalueprice) {
            this.specvalueprice = specvalueprice;
        }

        public int getStockquantity() {
            return stockquantity;
        }

        public void setStockquantity(int stockquantity) {
            this.stockquantity = stockquantity;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
