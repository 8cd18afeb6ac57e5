/*
 * A mutable, serializable holder of values that other code fills through setters and reads back
 * through getters: game and zone identifiers, title pieces, order flags, price objects,
 * zone-server lists and related beans. No method computes anything or reads any field but its own,
 * so setters can be called in any order and no field depends on another. Most String fields start
 * as empty strings, while the object references and lists start as null, so a reader has to know
 * which kind a field is before using its value.
 */
package com.ixdador.platform.activity.release.entity;

import com.ixdador.platform.activity.order.entity.FollowInvoiceBean;
import com.ixdador.platform.activity.order.neworderdetail.entity.TaskGuieanceEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.KillIntentEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AnalysisExtEntity;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.RecommendPrice;
import com.ixdador.platform.fragment.entity.KillerBean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable and has no transient fields, so every referenced bean type (KillerBean,
 * GameZoneServerListBean, FollowInvoiceBean, RecommendPrice and the rest) must also be
 * serializable, or writing an instance throws NotSerializableException once that field holds a
 * non-null value. No serialVersionUID is declared, so the JVM computes one from the class shape,
 * and adding or removing a field changes it.
 */
public class ReleaseIntentEntity implements Serializable {
    /**
     * title and LevelType2 have no initializer, so they read null until set, and GameID reads 0.
     */
    private String title;
    private String LevelType2;
    private int GameID;

    /**
     * Starts as an empty string, so getGbSettleDate returns "" rather than null on a fresh
     * instance.
     */
    private String GbSettleDate = "";
    /**
     * Starts at -1 rather than Java's default 0, so a fresh instance can be told apart from one
     * explicitly set to 0; modifyOrder below starts at -1 in the same way.
     */
    private int zhiding = -1;

    /**
     * OrderMode starts at 1 and pubType at 0, and a fresh instance reports these values until the
     * setters run.
     */
    private int OrderMode = 1;
    private int pubType = 0;


    /**
     * GameName and area have no initializer and read null until set, unlike zoneServerID below,
     * which starts empty.
     */
    private String GameName;
    private String area;
    private String zoneServerID = "";  //区服code
    /**
     * fixedTitle, editTitle, gradeRune and heroName read null until set, while
     * merchant_add_suffixTitle, endTitle and CurrInfo read empty; joining an unset null one with +
     * gives the text "null", so "A" + editTitle yields "Anull".
     */
    private String fixedTitle;
    private String editTitle;
    private String merchant_add_suffixTitle = "";
    private String endTitle = "";
    private String gradeRune;
    private String heroName;
    private String CurrInfo = "";
    private int modifyOrder = -1;
    /**
     * enterType starts at 1, so a caller that never sets it reads 1, not 0.
     */
    private int enterType = 1;
    private String zbLevel = "";
    private String Recode = "";
    /**
     * The field IsDiamonds is reached through isDiamonds() and setDiamonds(), so a search for the
     * field name alone misses its accessors.
     */
    private boolean IsDiamonds;//是否砖石区
    private int AutoAppoint = 0;
    /**
     * Read by isKillerOrder() and written by setKillerOrder(); starts false.
     */
    private boolean isKillerOrder = false;
    private int category = 0;
    private boolean showPriceEditor;
    /**
     * The list fields start null, and their getters return the stored reference, not a copy, so a
     * caller that adds to a returned list changes what this object holds, and a list passed to a
     * setter stays shared with the caller.
     */
    private List<KillerBean> killers;
    private List<GameZoneServerListBean> gameZoneServerList;
    private List<GameZoneServerListBean.ZoneListBean> areaZoneList;
    /**
     * Kept as a String with default "0" rather than as a boolean; getIsStudio returns the string
     * exactly as stored.
     */
    private String isStudio = "0";
    private FollowInvoiceBean followInvoiceBean;
    /**
     * MerchantPriceList has no import, so Java resolves it from this class's own package.
     */
    private List<MerchantPriceList.ResultDTO> merchantPriceList;
    private MultiPriceEntity multiPriceEntity;
    private RecommendPrice recommendPrice;

    private String OrderName;
    private String rzsl = "";
    private String needCang="";


    private String deleteTime ="";
    private String endTime ="";

    private KillIntentEntity killIntentEntity;

    private String wzNumValue ="";

    public String getOrderName() {
        return OrderName;
    }

    public void setOrderName(String orderName) {
        OrderName = orderName;
    }

    public String getWzNumValue() {
        return wzNumValue;
    }

    /**
     * Returns this, so calls can be chained after construction; it is the only setter in the class
     * that does, and all the others return void.
     */
    public ReleaseIntentEntity setWzNumValue(String wzNumValue) {
        this.wzNumValue = wzNumValue;
        return this;
    }

    public void setMerchantPriceList(List<MerchantPriceList.ResultDTO> merchantPriceList) {
        this.merchantPriceList = merchantPriceList;
    }

    public String getMerchant_add_suffixTitle() {
        return merchant_add_suffixTitle;
    }

    public void setMerchant_add_suffixTitle(String merchant_add_suffixTitle) {
        this.merchant_add_suffixTitle = merchant_add_suffixTitle;
    }

    public List<MerchantPriceList.ResultDTO> getMerchantPriceList() {
        return merchantPriceList;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Declared after its accessors, which Java allows; with no initializer it reads 0 until
     * setPageType runs.
     */
    private int pageType;//跳转明细类型

    public int getPubType() {
        return pubType;
    }

    public void setPubType(int pubType) {
        this.pubType = pubType;
    }


    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    /**
     * This list starts null, while ysTaskTitle and subYsTaskTitle below start as empty strings.
     */
    private List<AnalysisExtEntity.YsEntity> YSData;

    public List<AnalysisExtEntity.YsEntity> getYSData() {
        return YSData;
    }

    public void setYSData(List<AnalysisExtEntity.YsEntity> YSData) {
        this.YSData = YSData;
    }

    public String getSubYsTaskTitle() {
        return subYsTaskTitle;
    }

    public void setSubYsTaskTitle(String subYsTaskTitle) {
        this.subYsTaskTitle = subYsTaskTitle;
    }

    private String subYsTaskTitle = "";//验收任务类型

    public String getYsTaskTitle() {
        return ysTaskTitle;
    }

    public void setYsTaskTitle(String ysTaskTitle) {
        this.ysTaskTitle = ysTaskTitle;
    }

    /**
     * Starts empty, like subYsTaskTitle above; the two are set independently, and neither setter
     * checks the other.
     */
    private String ysTaskTitle = "";//验收任务类型

    public boolean isOneTouch() {
        return oneTouch;
    }

    public void setOneTouch(boolean oneTouch) {
        this.oneTouch = oneTouch;
    }

    /**
     * Starts false, so isOneTouch() stays false until setOneTouch(true) is called.
     */
    private boolean oneTouch;//是否是点下发


    public TaskGuieanceEntity.ResultDTO getTaskGuidBean() {
        return taskGuidBean;
    }

    /**
     * Declared between the taskGuidBean accessors; starts as an empty string.
     */
    private String lefeHead = "";

    public String getLefeHead() {
        return lefeHead;
    }

    public void setLefeHead(String lefeHead) {
        this.lefeHead = lefeHead;
    }

    public void setTaskGuidBean(TaskGuieanceEntity.ResultDTO taskGuidBean) {
        this.taskGuidBean = taskGuidBean;
    }

    /**
     * taskGuidBean and orderDeatilsBean hold whole nested beans and read null until set.
     */
    private TaskGuieanceEntity.ResultDTO taskGuidBean;
    private OrderDeatilsBean orderDeatilsBean;


    public OrderDeatilsBean getOrderDeatilsBean() {
        return orderDeatilsBean;
    }

    public void setOrderDeatilsBean(OrderDeatilsBean orderDeatilsBean) {
        this.orderDeatilsBean = orderDeatilsBean;
    }

    public boolean isGuideOrder() {
        return guideOrder;
    }

    public void setGuideOrder(boolean guideOrder) {
        this.guideOrder = guideOrder;
    }

    /**
     * No initializer, so isGuideOrder() returns false on a fresh instance.
     */
    private boolean guideOrder ;//是否是导航任务

    public String getIsStudio() {
        return isStudio;
    }

    public void setIsStudio(String isStudio) {
        this.isStudio = isStudio;
    }

    public String getNeedCang() {
        return needCang;
    }

    public void setNeedCang(String needCang) {
        this.needCang = needCang;
    }

    public String getRzsl() {
        return rzsl;
    }

    public void setRzsl(String rzsl) {
        this.rzsl = rzsl;
    }

    public String getKillmsg() {
        return killmsg;
    }

    public void setKillmsg(String killmsg) {
        this.killmsg = killmsg;
    }

    /**
     * Starts empty; it is stored apart from killIntentEntity, and nothing here keeps the two
     * consistent.
     */
    private String killmsg = "";

    public KillIntentEntity getKillIntentEntity() {
        return killIntentEntity;
    }

    public void setKillIntentEntity(KillIntentEntity killIntentEntity) {
        this.killIntentEntity = killIntentEntity;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public RecommendPrice getRecommendPrice() {
        return recommendPrice;
    }

    public void setRecommendPrice(RecommendPrice recommendPrice) {
        this.recommendPrice = recommendPrice;
    }


    public MultiPriceEntity getMultiPriceEntity() {
        return multiPriceEntity;
    }

    public void setMultiPriceEntity(MultiPriceEntity multiPriceEntity) {
        this.multiPriceEntity = multiPriceEntity;
    }

    public FollowInvoiceBean getFollowInvoiceBean() {
        return followInvoiceBean;
    }

    public void setFollowInvoiceBean(FollowInvoiceBean followInvoiceBean) {
        this.followInvoiceBean = followInvoiceBean;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLevelType2() {
        return LevelType2;
    }

    public void setLevelType2(String levelType2) {
        LevelType2 = levelType2;
    }

    public String getGbSettleDate() {
        return GbSettleDate;
    }

    public void setGbSettleDate(String gbSettleDate) {
        GbSettleDate = gbSettleDate;
    }

    public int getZhiding() {
        return zhiding;
    }

    public void setZhiding(int zhiding) {
        this.zhiding = zhiding;
    }

    public int getOrderMode() {
        return OrderMode;
    }

    public void setOrderMode(int orderMode) {
        OrderMode = orderMode;
    }

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int gameID) {
        GameID = gameID;
    }

    public String getZoneServerID() {
        return zoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        this.zoneServerID = zoneServerID;
    }

    public String getFixedTitle() {
        return fixedTitle;
    }

    public void setFixedTitle(String fixedTitle) {
        this.fixedTitle = fixedTitle;
    }

    public String getEditTitle() {
        return editTitle;
    }

    public void setEditTitle(String editTitle) {
        this.editTitle = editTitle;
    }

    public String getEndTitle() {
        return endTitle;
    }

    public void setEndTitle(String endTitle) {
        this.endTitle = endTitle;
    }

    public String getGradeRune() {
        return gradeRune;
    }

    public void setGradeRune(String gradeRune) {
        this.gradeRune = gradeRune;
    }

    public String getHeroName() {
        return heroName;
    }

    public void setHeroName(String heroName) {
        this.heroName = heroName;
    }

    public String getCurrInfo() {
        return CurrInfo;
    }

    public void setCurrInfo(String currInfo) {
        CurrInfo = currInfo;
    }

    public int getModifyOrder() {
        return modifyOrder;
    }

    public void setModifyOrder(int modifyOrder) {
        this.modifyOrder = modifyOrder;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public String getZbLevel() {
        return zbLevel;
    }

    public void setZbLevel(String zbLevel) {
        this.zbLevel = zbLevel;
    }

    public String getRecode() {
        return Recode;
    }

    public void setRecode(String recode) {
        Recode = recode;
    }

    public boolean isDiamonds() {
        return IsDiamonds;
    }

    public void setDiamonds(boolean diamonds) {
        IsDiamonds = diamonds;
    }

    public int getAutoAppoint() {
        return AutoAppoint;
    }

    public void setAutoAppoint(int autoAppoint) {
        AutoAppoint = autoAppoint;
    }

    public boolean isShowPriceEditor() {
        return showPriceEditor;
    }

    public void setShowPriceEditor(boolean showPriceEditor) {
        this.showPriceEditor = showPriceEditor;
    }

    public boolean isKillerOrder() {
        return isKillerOrder;
    }

    public void setKillerOrder(boolean killerOrder) {
        isKillerOrder = killerOrder;
    }

    public List<KillerBean> getKillers() {
        return killers;
    }

    public void setKillers(List<KillerBean> killers) {
        this.killers = killers;
    }

    public List<GameZoneServerListBean> getGameZoneServerList() {
        return gameZoneServerList;
    }

    public void setGameZoneServerList(List<GameZoneServerListBean> gameZoneServerList) {
        this.gameZoneServerList = gameZoneServerList;
    }

    public List<GameZoneServerListBean.ZoneListBean> getAreaZoneList() {
        return areaZoneList;
    }

    public void setAreaZoneList(List<GameZoneServerListBean.ZoneListBean> areaZoneList) {
        this.areaZoneList = areaZoneList;
    }

    public String getGuiidId() {
        return guiidId;
    }

    public void setGuiidId(String guiidId) {
        this.guiidId = guiidId;
    }

    /**
     * guiidId and hostId start empty, so their getters return null only if a caller has passed
     * null to the setter.
     */
    private String guiidId = "";
    private String hostId = "";

    //主机ID
    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }


//服务费比例
    public String getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(String feeRate) {
        this.feeRate = feeRate;
    }

    //主机用户id
    public String getGuildUserId() {
        return guildUserId;

    }
    public void setGuildUserId(String guildUserId) {
        this.guildUserId = guildUserId;

    }

    /**
     * feeRate is kept as a String, so it must be parsed before any arithmetic; the empty default
     * makes Double.parseDouble throw NumberFormatException, so a parser has to handle the unset
     * case.
     */
    private String feeRate = "";
    private String guildUserId = "";
    private String chatRoomId = "";

    /**
     * No initializer, so getDuanSessions() returns 0 until set.
     */
    private int duanSessions;




    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public int getDuanSessions() {
        return duanSessions;
    }

    public void setDuanSessions(int duanSessions) {
        this.duanSessions = duanSessions;
    }
    /**
     * isRoomP2p and isRoom are separate flags, both false at first; nothing here ties them
     * together, so both can be true at once.
     */
    private boolean isRoomP2p = false;


    private boolean isRoom = false;

    public boolean isRoomP2p() {
        return isRoomP2p;
    }

    public void setRoomP2p(boolean roomP2p) {
        isRoomP2p = roomP2p;
    }

    public boolean isRoom() {
        return isRoom;
    }

    public void setRoom(boolean room) {
        isRoom = room;
    }

}
