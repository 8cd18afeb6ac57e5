/*
 * Plain holder for account data: a token, a numeric user ID, a question, a bound mobile number, a
 * login ID and a string UID. Each field has a getter and a setter and no default, so every string
 * is null until it is set. It is Serializable, so a whole instance can be passed on as one object.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;

/**
 * 用户账号信息
 */

public class UserAccountMes implements Serializable {
    private String Token;
    /**
     * The int UserID and the String UID below are separate fields; setting one does not change the
     * other.
     */
    private int UserID;
    private String Question;
    private String BindMobile;
    private String LoginID;
    private String UID;

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String Question) {
        this.Question = Question;
    }

    public String getBindMobile() {
        return BindMobile;
    }

    public void setBindMobile(String BindMobile) {
        this.BindMobile = BindMobile;
    }

    public String getLoginID() {
        return LoginID;
    }

    public void setLoginID(String LoginID) {
        this.LoginID = LoginID;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }
}
