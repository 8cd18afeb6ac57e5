/*
 * Maps one category tag through Gson: a content string and an IsPub integer.
 */
package com.ixdador.platform.fragment.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 发单分类标签
 */
public class TabEntity implements Serializable {
    @SerializedName("Content")
    private String Content;
    /**
     * Boxed, so a missing IsPub key leaves null rather than 0.
     */
    @SerializedName("IsPub")
    private Integer IsPub;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public Integer getIsPub() {
        return IsPub;
    }

    public void setIsPub(Integer IsPub) {
        this.IsPub = IsPub;
    }
}
