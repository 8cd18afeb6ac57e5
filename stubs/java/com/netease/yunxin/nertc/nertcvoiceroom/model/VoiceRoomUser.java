// Stand-in for the NERtc voice-room module's VoiceRoomUser (com.netease.yunxin.nertc.nertcvoiceroom.model),
// a NetEase demo module that no registry serves. A room member as a seat shows it.
package com.netease.yunxin.nertc.nertcvoiceroom.model;

import java.io.Serializable;

public class VoiceRoomUser implements Serializable {

    /** 云信账号 */
    public String account;
    /** 平台用户 id */
    public String userid;
    public String nick;
    /** 头像地址 */
    public String avatar;
    /** 等级，0 不显示 */
    public int userLevel;
    /** 座驾/入场特效 */
    public String entrySE;

    public VoiceRoomUser(String account, String nick, String avatar) {
        this.account = account;
        this.nick = nick;
        this.avatar = avatar;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
