/*
 * A read-only holder for a partner-ad reply. It has a return code, a message and a list of
 * ResultBean entries, and each entry carries a jump type, a title, a jump value and an image URL.
 */
package com.ixdador.platform.activity.release.entity;

import java.util.List;

/**
 * share/GetPantnerAd 的返回：合作方广告（保险页、客服页的广告图）
 */
public class InsAddEntity {

    /**
     * This is a primitive, so it reads 0 when it is never filled.
     */
    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        /**
         * 跳转类型，由 AddPresenters.DistinguishIntent 按类型跳转
         */
        private int Type;
        private String Title;
        /**
         * 跳转的值（链接、页面参数等）
         */
        private String Value;
        private String ImgUrl;

        public int getType() {
            return Type;
        }

        public String getTitle() {
            return Title;
        }

        public String getValue() {
            return Value;
        }

        public String getImgUrl() {
            return ImgUrl;
        }
    }
}
