/*
 * Groups the action-path strings used by the next release step with one mutable bag of state for
 * that step. The state covers the chosen game, an intent model, the selected position, the zones a
 * taker may serve, the chosen area text with its server ID, default areas and a requirement
 * string. All fields are public and unsynchronized, so callers read and write them directly.
 */
package com.ixdador.platform.activity.release.presenters.params;

import com.ixdador.platform.activity.release.entity.DefaultAreaModel;
import com.ixdador.platform.activity.release.entity.NextStepIntentModel;
import com.ixdador.platform.entity.GameZoneServerListBean;

import java.util.ArrayList;
import java.util.List;

public class NextStepReleaseParams {
    public static final String Action_LevelOrderDetail = "LevelOrderDetail";
    public static final String Action_GetOrderRequire = "share/GetOrderRequire";
    public static final String Action_GetIDCardStatus = "share/GetIDCardStatus1";
    public static final String Action_UserInfoList = "UserInfoList";
    public static final String Action_LevelOrderModify = "LevelOrderModify";
    /**
     * Unlike its neighbours, this name has no Action_ prefix, so a search for Action_ constants
     * will not find it.
     */
    public static final String LevelOrderModify_With_ZoneServer = "LevelOrderModify_With_ZoneServer";//这是带区服的发单
    public static final String Action_LevelOrderAdd = "LevelOrderAdd";

    public static final String Action_ShareOrder = "share/ShareOrder";
    public static final String Action_Cache_Completed = "CacheProCompleted";
    /**
     * A negative value, so it cannot equal any list position.
     */
    public static final int NewInfoItemType = -99;
    public int displayW = 0;
    public NextStepIntentModel intentModel;
    public int GameID;
    public String GameName;
    /**
     * Starts at -1, outside any list index, until a position is stored.
     */
    public int checkAcTypePos = -1;
    //指定接单的区服
    public List<GameZoneServerListBean.ZoneListBean> areaZoneList;
    /**
     * These strings default to empty rather than null, so string methods can be called on them
     * before anything is assigned.
     */
    public String areaValue = "";
    public String zoneServerID = "";
    public List<DefaultAreaModel> defaultAreaModelList = new ArrayList<>();
    public String require = "";
}
