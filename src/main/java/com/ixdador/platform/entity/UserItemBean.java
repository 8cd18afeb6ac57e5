/*
 * Holds one message-page entry whose icon and name are fixed, while the selected flag and count
 * can change through setters.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;

/**
 * 消息页顶部入口：图标、名称、是否选中、未读数
 */
public class UserItemBean implements Serializable {
    private int Img;
    private String Name;
    private boolean Check;
    private int Nums;

    public UserItemBean(int img, String name, boolean check, int nums) {
        Img = img;
        Name = name;
        Check = check;
        Nums = nums;
    }

    public int getImg() {
        return Img;
    }

    public String getName() {
        return Name;
    }

    public boolean isCheck() {
        return Check;
    }

    public void setCheck(boolean check) {
        Check = check;
    }

    /**
     * Nums is a plain int, and nothing here keeps it from going negative.
     */
    public int getNums() {
        return Nums;
    }

    public void setNums(int nums) {
        Nums = nums;
    }
}
