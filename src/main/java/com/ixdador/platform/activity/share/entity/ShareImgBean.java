/*
 * Wraps a single image address; toString renders it as ImgArrBean{ImgUrl='...'} for logging.
 */
package com.ixdador.platform.activity.share.entity;

public class ShareImgBean {
    private String ImgUrl;

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    @Override
    public String toString() {
        return "ImgArrBean{" +
                "ImgUrl='" + ImgUrl + '\'' +
                '}';
    }
}
