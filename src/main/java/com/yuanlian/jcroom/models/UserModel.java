/*
 * Serializable bean for the chat-room user, with plain getters and setters and no validation.
 * DemoCache stores one instance of it, and GradeUtils reads its id and nickname, falling back to
 * other data when those fields are empty.
 */
package com.yuanlian.jcroom.models;

import java.io.Serializable;

/**
 * 语聊房模块的当前用户（WYUser/AuthorizeUser 的 Data）：UserId、Nickname 同服务器，
 * Accid/ImToken 是云信账号
 */
public class UserModel implements Serializable {

    /**
     * All five fields are strings and stay null until set; GradeUtils treats a null or empty
     * UserId or Nickname as missing.
     */
    private String UserId;
    private String Nickname;
    private String Avatar;
    private String Accid;
    private String ImToken;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getAccid() {
        return Accid;
    }

    public void setAccid(String accid) {
        Accid = accid;
    }

    public String getImToken() {
        return ImToken;
    }

    public void setImToken(String imToken) {
        ImToken = imToken;
    }
}
