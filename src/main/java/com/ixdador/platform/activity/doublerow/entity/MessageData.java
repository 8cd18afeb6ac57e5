/*
 * Plain mutable holder for one message entry: free text in Content, two int classifiers (type and
 * type2), sender identity strings and an isFz flag. It has no logic, and every field is
 * package-private, read and replaced through its getter and setter pair.
 */
package com.ixdador.platform.activity.doublerow.entity;

public class MessageData {
    String Content;
    int type;
    int type2;
    String nickName;
    /**
     * UserName, userheadurl, userid and userLevel start as empty strings. Content and nickName
     * start null, so callers reading an unset message must null-check those two strings.
     */
    String UserName ="";
    boolean isFz;
    String userheadurl="";
    String userid = "";
    String userLevel = "";

    public String getUserheadurl() {
        return userheadurl;
    }

    public void setUserheadurl(String userheadurl) {
        this.userheadurl = userheadurl;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public boolean isFz() {
        return isFz;
    }

    public void setFz(boolean fz) {
        isFz = fz;
    }

    public int getType2() {
        return type2;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
