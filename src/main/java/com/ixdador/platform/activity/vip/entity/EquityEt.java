/*
 * Value object for one membership benefit cell. Only toast can change after construction, through
 * a setter that returns this.
 */
package com.ixdador.platform.activity.vip.entity;

import java.io.Serializable;

/**
 * 会员权益格子：图标、标题、说明、金额（0 时不显示金额），点击时的提示文字
 */
public class EquityEt implements Serializable {
    private int url;//图标资源
    private String title = "";
    private String hint = "";
    private int money;
    private String toast = "";

    /**
     * Overwrites the "" defaults of title and hint with whatever is passed, null included. toast
     * keeps "" until setToast runs.
     */
    public EquityEt(int url, String title, String hint, int money) {
        this.url = url;
        this.title = title;
        this.hint = hint;
        this.money = money;
    }

    public int getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public int getMoney() {
        return money;
    }

    public String getToast() {
        return toast;
    }

    /**
     * 返回自身，便于在 new 之后链式设置
     */
    public EquityEt setToast(String toast) {
        this.toast = toast;
        return this;
    }
}
