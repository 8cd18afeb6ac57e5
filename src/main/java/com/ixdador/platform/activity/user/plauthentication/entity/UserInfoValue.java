/*
 * Immutable, serializable value object whose three strings are fixed in the constructor. Gender is
 * stored exactly as passed, with no check against the two expected values.
 */
package com.ixdador.platform.activity.user.plauthentication.entity;

import java.io.Serializable;

/**
 * 用户信息这一步填好的内容，交给实名认证一步：头像地址、昵称、性别（"男"/"女"）。
 */
public class UserInfoValue implements Serializable {
    private String img;
    private String name;
    private String gender;

    public UserInfoValue(String img, String name, String gender) {
        this.img = img;
        this.name = name;
        this.gender = gender;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }
}
