/*
 * A serializable record for one member or recently active booster, as it appears in the list
 * replies. Every field is read through a getter, and only IsMember can be changed afterwards,
 * through its setter.
 */
package com.ixdador.platform.activity.release.entity;

import java.io.Serializable;

/**
 * 内部代练成员（我的成员列表 MyMemberList / 最近接单的代练 GetRecnetPracticeList 的一项）
 */
public class InternalPracticeBean implements Serializable {

    /**
     * 成员的用户编号（发单时“指定成员”用这个）
     */
    private String MemberUserID;
    /**
     * 对外显示的账号 UID（添加为成员时用这个）
     */
    private String UID;
    /**
     * A numeric user id, separate from the string MemberUserID and UID. As a primitive it reads 0
     * when it is absent.
     */
    private int UserID;
    private String NickName;
    private String IconUrl;
    private String GradeImageUrl;
    /**
     * The game id is kept as a string here, unlike the int game id in IntentEntity.
     */
    private String GameID;
    /**
     * 接单数
     */
    private int AcceptCount;
    /**
     * 仲裁介入率（百分数）
     */
    private String AcceptCancelRate;
    /**
     * "1" 已是我的成员，"0" 不是
     */
    private String IsMember;
    /**
     * 1：该成员开启了优选价
     */
    private int IsRecommendedPrice;

    public String getMemberUserID() {
        return MemberUserID;
    }

    public String getUID() {
        return UID;
    }

    public int getUserID() {
        return UserID;
    }

    public String getNickName() {
        return NickName;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public String getGradeImageUrl() {
        return GradeImageUrl;
    }

    public String getGameID() {
        return GameID;
    }

    public int getAcceptCount() {
        return AcceptCount;
    }

    public String getAcceptCancelRate() {
        return AcceptCancelRate;
    }

    public String getIsMember() {
        return IsMember;
    }

    /**
     * Takes the same "1" and "0" strings that the field documents.
     */
    public void setIsMember(String isMember) {
        IsMember = isMember;
    }

    public int getIsRecommendedPrice() {
        return IsRecommendedPrice;
    }
}
