/*
 * Holds a login-style user reply: an integer Result with Err text, identity fields and tokens.
 * Only some fields have setters. BindMobile and Warning can only be read. LoginVerifyType,
 * FullShow and NoPass have no accessor at all, so they are visible only through toString.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;

/**
 * 用户Bean
 */
public class UserBean implements Serializable {

    /**
     * Integer outcome code kept next to Err; this class does not check the two against each other.
     */
    private int Result;
    private String Err;
    private int UserID;
    private String UID;
    private String BindMobile;
    private String Token;
    /**
     * No getter or setter, so it can only be filled by direct field writes and seen only in
     * toString.
     */
    private String LoginVerifyType;
    private String Tip;
    private String FullShow;
    private String Warning;
    /**
     * A String here, while UserInfoListBean keeps NoPass as an int.
     */
    private String NoPass;
    private String WangYiToken;

    public String getWarning() {
        return Warning;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public String getErr() {
        return Err;
    }

    public void setErr(String Err) {
        this.Err = Err;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getBindMobile() {
        return BindMobile;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getTip() {
        return Tip;
    }

    public void setTip(String tip) {
        Tip = tip;
    }

    public String getWangYiToken() {
        return WangYiToken;
    }

    public void setWangYiToken(String wangYiToken) {
        WangYiToken = wangYiToken;
    }

    /**
     * Lists all twelve fields in declaration order. String fields are quoted, and a null prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "Result=" + Result +
                ", Err='" + Err + '\'' +
                ", UserID=" + UserID +
                ", UID='" + UID + '\'' +
                ", BindMobile='" + BindMobile + '\'' +
                ", Token='" + Token + '\'' +
                ", LoginVerifyType='" + LoginVerifyType + '\'' +
                ", Tip='" + Tip + '\'' +
                ", FullShow='" + FullShow + '\'' +
                ", Warning='" + Warning + '\'' +
                ", NoPass='" + NoPass + '\'' +
                ", WangYiToken='" + WangYiToken + '\'' +
                '}';
    }
}
