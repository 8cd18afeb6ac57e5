/*
 * Maps a response holding a return code, a message and a list of entries. Each entry has an id, a
 * title, an int type, a value string, an image URL and button text. The outer object has only
 * getters, while entries have setters for every field except ButtonTxt.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;
import java.util.List;

public class LoadAdBean implements Serializable {
    private int ReturnCode;
    private String Message;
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
        private int id;//id
        private String Title;//标题
        /**
         * An int that reads 0 when absent. No method in this class interprets its number.
         */
        private int Type;//类型
        /**
         * Kept as an uninterpreted string, and nothing here reads it alongside Type.
         */
        private String Value;//数据内容
        private String ImgUrl;//图片地址
        /**
         * Has a getter but no setter, so only deserialization fills it.
         */
        private String ButtonTxt; //按键文字

        public String getButtonTxt() {
            return ButtonTxt;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return Title;
        }

        public int getType() {
            return Type;
        }

        public String getValue() {
            return Value;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public void setType(int type) {
            Type = type;
        }

        public void setValue(String value) {
            Value = value;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }
    }
}
