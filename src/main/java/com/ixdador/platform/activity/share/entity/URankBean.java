/*
 * Holds one ranking entry as text: accept count, icon address, nickname, a balance value and a
 * user level.
 */
package com.ixdador.platform.activity.share.entity;

public class URankBean {

    private String AcceptCount;
    private String IconUrl;
    private String Nickname;
    private String PreBal;

    public String getPreBal() {
        return PreBal;
    }

    public void setPreBal(String preBal) {
        PreBal = preBal;
    }

    public String getLevelUser() {
        return LevelUser;
    }

    public void setLevelUser(String levelUser) {
        LevelUser = levelUser;
    }

    /**
     * Declared after its accessors, which Java allows; it is still an ordinary instance field and
     * defaults to null.
     */
    private String LevelUser;

    public String getAcceptCount() {
        return AcceptCount;
    }

    public void setAcceptCount(String acceptCount) {
        AcceptCount = acceptCount;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }
}
