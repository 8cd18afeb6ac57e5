/*
 * Carries the recommendation data read from a share code: two user identifiers, game fields, and
 * the sharer's icon, name and user id. Every field is a String, so ids are kept as text and
 * compared with equals, not ==. The class has no annotations, so name-based mapping depends on the
 * exact spelling of fields such as Gameid and ShareUserid, and any field left unset is null.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;

/**
 * 分享口令解析出的推荐信息。
 */
public class ShareRecEntity implements Serializable {

    private String UID;
    private String UserID;
    private String Gameid;
    private String GameName;
    private String GameType;
    private String ShareIcon;
    private String ShareName;
    private String ShareUserid;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getGameid() {
        return Gameid;
    }

    public void setGameid(String Gameid) {
        this.Gameid = Gameid;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String GameName) {
        this.GameName = GameName;
    }

    public String getGameType() {
        return GameType;
    }

    public void setGameType(String GameType) {
        this.GameType = GameType;
    }

    public String getShareIcon() {
        return ShareIcon;
    }

    public void setShareIcon(String ShareIcon) {
        this.ShareIcon = ShareIcon;
    }

    public String getShareName() {
        return ShareName;
    }

    public void setShareName(String ShareName) {
        this.ShareName = ShareName;
    }

    public String getShareUserid() {
        return ShareUserid;
    }

    public void setShareUserid(String ShareUserid) {
        this.ShareUserid = ShareUserid;
    }

}
