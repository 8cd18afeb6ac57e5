/*
 * Game-mode data split into two groups, ordinary and trusteeship. Each group has a header string
 * and a list of UseGamesEntity. Setters are fluent. The headers default to empty strings, and the
 * list getters never return null.
 */
package com.ixdador.platform.activity.merchant.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 接单模式竞技项
 */

public class ComposeGameModes {

    /**
     * Stored as an int flag, unlike the boolean hot flag on AzItemEntity.
     */
    private int IsHot;
    private String ordinaryHead = "";
    private String trusteeshipHead = "";
    private List<UseGamesEntity> ordinaryList;
    private List<UseGamesEntity> trusteeshiplist;

    public ComposeGameModes setIsHot(int isHot) {
        IsHot = isHot;
        return this;
    }

    public ComposeGameModes setOrdinaryHead(String ordinaryHead) {
        this.ordinaryHead = ordinaryHead;
        return this;
    }

    public ComposeGameModes setTrusteeshipHead(String trusteeshipHead) {
        this.trusteeshipHead = trusteeshipHead;
        return this;
    }

    public ComposeGameModes setOrdinaryList(List<UseGamesEntity> ordinaryList) {
        this.ordinaryList = ordinaryList;
        return this;
    }

    public ComposeGameModes setTrusteeshiplist(List<UseGamesEntity> trusteeshiplist) {
        this.trusteeshiplist = trusteeshiplist;
        return this;
    }

    public int getIsHot() {
        return IsHot;
    }

    public String getOrdinaryHead() {
        return ordinaryHead;
    }

    public String getTrusteeshipHead() {
        return trusteeshipHead;
    }

    /**
     * A list that was never set comes back as a fresh empty ArrayList. Items added to that
     * returned list are not kept, so new lists must go through the setter.
     */
    public List<UseGamesEntity> getOrdinaryList() {
        return null == ordinaryList ? new ArrayList<>() : ordinaryList;
    }

    /**
     * Returns a fresh empty list, not stored, when none was set, as getOrdinaryList does.
     */
    public List<UseGamesEntity> getTrusteeshiplist() {
        return null == trusteeshiplist ? new ArrayList<>() : trusteeshiplist;
    }


}
