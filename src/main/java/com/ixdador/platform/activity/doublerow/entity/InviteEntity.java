/*
 * Team-up invite shown as a pop-up, carrying the inviter's image, nickname and the game id.
 */
package com.ixdador.platform.activity.doublerow.entity;

import java.io.Serializable;

/**
 * 组排邀请：邀请人的头像、昵称和游戏id（顶部弹出的邀请消息）
 */
public class InviteEntity implements Serializable {

    private String gameId = "";
    private String img;
    private String nickName;

    public String getGameId() {
        // Returns "" when gameId was set to null, so comparisons need no null check.
        return gameId == null ? "" : gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
