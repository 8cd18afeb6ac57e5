/*
 * Carries one payment or top-up option: a title, an icon address, comment text, a recommendation
 * flag with its label, and a display mode. The fields keep their capitalised names as they stand.
 * There is no constructor besides the implicit default one, so values reach an instance through
 * the setters or by direct field filling.
 */
package com.ixdador.platform.activity.user.entity;

import java.io.Serializable;

/**
 * 充值/支付方式（revision/ReChargeQuota 等接口 Result 数组的一项）
 * Title 以“支付宝”“微信”等开头，调用方据此区分支付渠道；
 * ShowType 1：正常显示，2：折叠显示（点一下展开为 1）。
 * 通过 Intent/Bundle 以 Serializable 传递。
 */
public class RechareTypeModel implements Serializable {

    private String Title;
    private String IconUrl;
    private String Comment;
    private boolean Recommend;
    private String RecommendText;
    /**
     * Plain int with no range check, so a value other than those in the class comment passes
     * through unchanged.
     */
    private int ShowType;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String IconUrl) {
        this.IconUrl = IconUrl;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    /**
     * Boolean getter named getRecommend, not isRecommend, so callers and reflection-based tools
     * must use this name.
     */
    public boolean getRecommend() {
        return Recommend;
    }

    public void setRecommend(boolean Recommend) {
        this.Recommend = Recommend;
    }

    public String getRecommendText() {
        return RecommendText;
    }

    public void setRecommendText(String RecommendText) {
        this.RecommendText = RecommendText;
    }

    public int getShowType() {
        return ShowType;
    }

    public void setShowType(int ShowType) {
        this.ShowType = ShowType;
    }
}
