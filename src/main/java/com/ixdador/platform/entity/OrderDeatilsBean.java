/*
 * Holds one order record as a flat Serializable property bag: price and deposit amounts, creator,
 * appointee and acceptor contact fields, cancel and claim state, game account data, discounts,
 * tickets and display flags. No field depends on another, and almost every method reads or writes
 * exactly one field. The exceptions convert on the way out: amount getters cast stored doubles to
 * int, several statistics getters turn null into an empty string, and getOrderType parses stored
 * text into an int. toString prints only the fields from SerialNo through UpPriceTip. Only some
 * fields have setters; the rest cannot be changed through this class's methods.
 */
package com.ixdador.platform.entity;

import java.io.Serializable;

/**
 * Because the class is Serializable, every field must be serializable too; all fields are
 * primitives, String or Integer, which meet that rule.
 */
public class OrderDeatilsBean implements Serializable{

    private String SerialNo;
    private String ZoneServerID;
    private String Title;
    /**
     * Stored as a double, but getPrice casts it to int, so the fraction is dropped on read: 29.9
     * comes back as 29.
     */
    private double Price;
    /**
     * Ensure1 and Ensure2 follow the same rule as Price, double in storage and truncated to int by
     * their getters.
     */
    private double Ensure1;
    private double Ensure2;
    private String TimeLimit;
    /**
     * Kept as a long with its own setter; toString prints it as a bare number.
     */
    private long Stamp;
    private String CreateUID;
    /**
     * Boxed Integer, so it can be null; getCreateUserID then returns null, and a caller that
     * unboxes it to int gets a NullPointerException.
     */
    private Integer CreateUserID;
    private String CreateDate;
    private String UpdateDate;
    private int IsPub;
    private String CreateUserName;
    private String ContactName;
    private String QQ;
    private String Mobile;
    private String BasePrice;
    private String Label1;
    private String Label2;
    private String Memo;
    private int LimitAccept;
    private int Status;
    private int CancelStatus;
    private String StartDate;
    private String EndDate;
    private String AcceptCmt;
    private String AppointUserID;
    private String AppointUID;
    private String AppointUserName;
    private String AppointQQ;
    private String AppointMobile;
    /**
     * OrderLocked and AcceptLocked default to false; they are exposed through isOrderLocked and
     * isAcceptLocked.
     */
    private boolean OrderLocked;
    private boolean AcceptLocked;
    /**
     * Also a boxed Integer that may be null, the same as CreateUserID.
     */
    private Integer AcceptUserID;
    private String AcceptUID;
    private String AcceptUserName;
    private String AcceptQQ;
    private String AcceptMobile;
    private String CancelUserID;
    private String ArbitrationUserID;
    private String CancelCmt;
    private String LeaveTime;
    private String IsValue;
    /**
     * PubCount and PubCancel are among the String statistics whose getters turn null into an empty
     * string, while PubConsultCancel and PubCancelRate are returned as stored.
     */
    private String PubCount;
    private String PubCancel;
    private String PubConsultCancel;
    private String PubCancelRate;
    private String SettleHour;
    private String AcceptCount;
    private String AcceptCancel;
    private String AcceptConsultCancel;
    private String AcceptCancelRate;
    private String Actor;
    private String CurrInfo;
    private String Require;
    private String GameAcc;
    /**
     * Starts as an empty string rather than null, so getGamePass returns an empty string unless
     * the field is written elsewhere; EnGamePass has no initializer and stays null.
     */
    private String GamePass = "";
    private String EnGamePass;
    private String GameType;
    private String GameMobile;
    private String LeaveVerify;
    private String UpPriceTip;
    /**
     * DiscountID, DiscountAmount and DiscountPubPrice are the only discount fields with setters;
     * DiscountAmount is truncated to int when read.
     */
    private int DiscountID;
    private double DiscountAmount;
    private double DiscountPubPrice;
    /**
     * TicketAmount1 and TicketAmount2 are doubles truncated to int by their getters, while
     * TicketPubPrice1 keeps its fraction.
     */
    private int TicketID1;
    private double TicketAmount1;
    private double TicketPubPrice1;
    private double TicketAmount2;
    private String Game;
    private String Zone;
    private String Server;
    private int GameID;
    private float Score;
    private int Focused;
    private String LevelType2;

    /**
     * Reads IsShowCancelInsuranceAccept, which is declared further down; Java allows a method to
     * use a field declared after it. The value defaults to 0.
     */
    public int getIsShowCancelInsuranceAccept() {
        return IsShowCancelInsuranceAccept;
    }

    private String IconUrl;//头像地址
    private String GameHour;//接单时效
    private int IsNeedImg;//是否需要游戏截图
    private int AcceptPowerLevel;//接手需要的代练实力等级
    private int AutoAppoint;
    private int IsMember;
    /**
     * Master, Tags, SameCity, ReCode, PowerTip and NoEnsure start as empty strings, so their
     * getters never return null unless the field is written outside these methods.
     */
    private String Master = "";
    private int IsRecommend;
    private int VictoryLimitCount;
    private String Tags = "";
    private String SameCity = "";//是否要同城接单
    private String ReCode = "";
    private String PowerTip = "";
    private int InGoodPrice;
    private String UnitPriceCount;
    private String PriPartner;
    private String NoEnsure = "";
    private float MinPrice;
    private int ShowTip;
    private String Intervention;
    private int IsRecommendedPrice;
    private int VipCardMi;
    /**
     * The explicit 0 matches Java's default for an int, so VipLevel reads 0 until something
     * assigns it.
     */
    private int VipLevel = 0;
    private String ExtStr = "";
    private int UnitType;
    private String AvgMinute;
    private String LeavePolicy;
    private String ClaimAmount;
    private String ClaimState;
    private String ClaimComment;
    private String ClaimDate;
    private String ClaimIsRead;
    private String GbSettleDate = "";
    private String PolicyStatus;
    private double Insurance;
    private String PolicyStamp;
    private String IsRpriceMembers;
    private double PayLevelBal;
    private double RepEnsureBal;
    /**
     * Defaults to 0 and is one of the few flags with a setter, setIsMerchant.
     */
    private int IsMerchant = 0;
    private String PolicySerialNo = "";
    private int IsGoodOrder;

    /**
     * int version of the cancel-insurance flag; a separate String field, IsShowCancelInsurance, is
     * read by getIsShowCancelInsurance.
     */
    private int IsShowCancelInsuranceAccept = 0;

    /**
     * Paired with setReceiveOrderSetInfoId; the field defaults to 0 until that setter runs.
     */
    public int getReceiveOrderSetInfoId() {
        return ReceiveOrderSetInfoId;
    }

    public void setReceiveOrderSetInfoId(int receiveOrderSetInfoId) {
        ReceiveOrderSetInfoId = receiveOrderSetInfoId;
    }

    private int ReceiveOrderSetInfoId = 0;


    public int getIsMerchant() {
        return IsMerchant;
    }

    public void setIsMerchant(int isMerchant) {
        IsMerchant = isMerchant;
    }

    public String getCopywriting() {
        return Copywriting;
    }

    /**
     * Read-only through getCopywriting and defaults to an empty string.
     */
    private String Copywriting = "";//文案

    public String getDelDate() {
        return DelDate;
    }

    /**
     * Defaults to an empty string, so getDelDate returns an empty string, not null, when no value
     * is present.
     */
    private String DelDate = "";

    /**
     * Whole numbers only, unlike the double amount fields, so no cast is needed on read.
     */
    private int RewardMoney;//多少钱奖励
    private String StartTier = "";//起点段位
    private String EndTier = "";//终点段位



    public String getStartTier() {
        return StartTier;
    }
    public String getEndTier() {
        return EndTier;
    }
    /**
     * Returns the String as stored; UnitPrice defaults to an empty string and can be replaced
     * through setUnitPrice.
     */
    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    private String UnitPrice = "";





    public int getHideSend() {
        return HideSend;
    }

    /**
     * Defaults to 0 and has only a getter.
     */
    private int HideSend = 0;
    public int getVipLevel() {
        return VipLevel;
    }
    public int getRewardMoney() {
        return RewardMoney;
    }

    public int getVipCardMi() {
        return VipCardMi;
    }

    public String getExtStr() {
        return ExtStr;
    }

    public int getIsNeedImg() {
        return IsNeedImg;
    }

    public String getGbSettleDate() {
        return GbSettleDate;
    }

    public String getNoEnsure() {
        return NoEnsure;
    }

    public String getPolicyExChargeNo() {
        return PolicyExChargeNo;
    }

    public String getPolicyCompany() {
        return PolicyCompany;
    }
    public int getIsReadInsurance() {
        return IsReadInsurance;
    }

    /**
     * The policy charge number and policy company default to empty strings; IsReadInsurance has no
     * initializer and reads 0.
     */
    private String PolicyExChargeNo = "";
    private String PolicyCompany = "";
    private int IsReadInsurance;
    /**
     * Separate from IconUrl; this field has both a getter and setICON, while IconUrl has only a
     * getter.
     */
    private String ICON;

    public String getICON() {
        return ICON;
    }
    public int getIsShareTrends() {
        return IsShareTrends;
    }

    public void setIsShareTrends(int isShareTrends) {
        IsShareTrends = isShareTrends;
    }

    /**
     * Defaults to 0 and is changed through setIsShareTrends.
     */
    private int IsShareTrends = 0;
    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    private int GuildId;

    public int getGuildId() {
        return GuildId;
    }

    public String getGameHour() {
        return GameHour;
    }

    public int getAcceptOverCount() {
        return AcceptOverCount;
    }

    private int AcceptOverCount;


    public int getVictoryLimitCount() {
        return VictoryLimitCount;
    }



    /**
     * Kept as text and turned into an int only by getOrderType; the empty-string default maps to
     * 0.
     */
    private String OrderType = "";

    /**
     * Returns 0 for an empty or null string and otherwise parses the text, so "3" gives 3; text
     * that is not a valid int, such as "3a", makes Integer.parseInt throw NumberFormatException.
     */
    public int getOrderType() {
        if (OrderType == null || OrderType.equals("")) {
            return 0;
        } else {
            return Integer.parseInt(OrderType);
        }
    }


    private String AcceptCodeGameID;

    public String getAcceptCodeGameID() {
        return AcceptCodeGameID;
    }


    /**
     * Returns the raw int flag rather than a boolean, so callers compare it with a number.
     */
    public int isRecommendedPrice() {
        return IsRecommendedPrice;
    }

    public String getIsRpriceMembers() {
        return IsRpriceMembers;
    }

    public double getRepEnsureBal() {
        return RepEnsureBal;
    }

    public double getPayLevelBal() {
        return PayLevelBal;
    }

    public double getTicketPubPrice1() {
        return TicketPubPrice1;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public int getProgressStatus() {
        return ProgressStatus;
    }

    private int ProgressStatus;

    public int getUnitType() {
        return UnitType;
    }

    public int getIsRecommend() {
        return IsRecommend;
    }

    public String getAvgMinute() {
        return AvgMinute;
    }

    public String getUnitPriceCount() {
        return UnitPriceCount;
    }

    public String getPriPartner() {
        return PriPartner;
    }

    public float getScore() {
        return Score;
    }

    public String getLevelType2() {
        return LevelType2;
    }

    public double getInsurance() {
        return Insurance;
    }

    /**
     * Returns the claim ceiling as a double with its fraction, unlike the truncating amount
     * getters.
     */
    public double getMaxClaimAmount() {
        return MaxClaimAmount;
    }


    private double MaxClaimAmount;

    public String getPolicySerialNo() {
        return PolicySerialNo;
    }

    public String getPolicyStatus() {
        return PolicyStatus;
    }

    public String getPolicyStamp() {
        return PolicyStamp;
    }

    public String getLeavePolicy() {
        return LeavePolicy;
    }

    /**
     * Returns the String form of the cancel-insurance flag; the int form is read by
     * getIsShowCancelInsuranceAccept.
     */
    public String getIsShowCancelInsurance() {
        return IsShowCancelInsurance;
    }

    private String IsShowCancelInsurance;

    public String getClaimDate() {
        return ClaimDate;
    }

    public String getClaimComment() {
        return ClaimComment;
    }

    public String getClaimState() {
        return ClaimState;
    }

    public String getClaimAmount() {
        return ClaimAmount;
    }

    public String getClaimIsRead() {
        return ClaimIsRead;
    }

    public void setAcceptPowerLevel(int acceptPowerLevel) {
        AcceptPowerLevel = acceptPowerLevel;
    }

    public int getAcceptPowerLevel() {
        return AcceptPowerLevel;
    }

    public String getMaster() {
        return Master;
    }

    public void setMaster(String master) {
        Master = master;
    }

    public int getAutoAppoint() {
        return AutoAppoint;
    }

    public void setAutoAppoint(int autoAppoint) {
        AutoAppoint = autoAppoint;
    }

    public String getTags() {
        return Tags;
    }





    public int getIsGoodOrder() {
        return IsGoodOrder;
    }

    public int getIsBlack() {
        return IsBlack;
    }

    private int IsBlack;

    public int getFocused() {
        return Focused;
    }

    public void setFocused(int focused) {
        Focused = focused;
    }

    public float getMinPrice() {
        return MinPrice;
    }

    public String getSameCity() {
        return SameCity;
    }

    public String getReCode() {
        return ReCode;
    }

    public String getPowerTip() {
        return PowerTip;
    }

    public int getTicketID1() {
        return TicketID1;
    }




    /**
     * Casts the stored double to int, which truncates toward zero: 12.9 gives 12 and -2.5 gives
     * -2.
     */
    public int getTicketAmount1() {
        return (int)TicketAmount1;
    }

    /**
     * Truncates the same way as getTicketAmount1; TicketAmount2 has no setter.
     */
    public int getTicketAmount2() {
        return (int)TicketAmount2;
    }

    public String getIntervention() {
        return Intervention;
    }

    public int getShowTip() {
        return ShowTip;
    }

    public String getGame() {
        return Game;
    }

    public void setGame(String game) {
        Game = game;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String zone) {
        Zone = zone;
    }

    public String getServer() {
        return Server;
    }

    public void setServer(String server) {
        Server = server;
    }

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int gameID) {
        GameID = gameID;
    }

    public int getIsMember() {
        return IsMember;
    }

    public int getInGoodPrice() {
        return InGoodPrice;
    }

    public String getUpPriceTip() {
        return UpPriceTip;
    }

    public String getLeaveVerify() {
        return LeaveVerify;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        ZoneServerID = zoneServerID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * setPrice takes a double but this returns an int, so a round trip loses the fraction:
     * setPrice(19.8) then getPrice() gives 19.
     */
    public int getPrice() {
        return (int)Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    /**
     * Casts Ensure1 to int; the full double is kept and still shows in toString.
     */
    public int getEnsure1() {
        return (int)Ensure1;
    }

    public void setEnsure1(double ensure1) {
        Ensure1 = ensure1;
    }


    /**
     * Casts Ensure2 to int the same way as getEnsure1.
     */
    public int getEnsure2() {
        return (int)Ensure2;
    }

    public void setEnsure2(double ensure2) {
        Ensure2 = ensure2;
    }

    public String getTimeLimit() {
        return TimeLimit;
    }


    public long getStamp() {
        return Stamp;
    }

    public void setStamp(long stamp) {
        Stamp = stamp;
    }

    public String getCreateUID() {
        return CreateUID;
    }

    /**
     * May return null, because the field is an Integer.
     */
    public Integer getCreateUserID() {
        return CreateUserID;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public int getIsPub() {
        return IsPub;
    }

    public void setIsPub(int isPub) {
        IsPub = isPub;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getBasePrice() {
        return BasePrice;
    }



    public String getLabel1() {
        return Label1;
    }

    public String getLabel2() {
        return Label2;
    }

    public String getMemo() {
        return Memo;
    }



    public int getLimitAccept() {
        return LimitAccept;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getCancelStatus() {
        return CancelStatus;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getAcceptCmt() {
        return AcceptCmt;
    }

    public String getAppointUserID() {
        return AppointUserID;
    }

    public String getAppointUID() {
        return AppointUID;
    }

    public String getAppointUserName() {
        return AppointUserName;
    }

    public String getAppointQQ() {
        return AppointQQ;
    }

    public String getAppointMobile() {
        return AppointMobile;
    }

    public boolean isOrderLocked() {
        return OrderLocked;
    }

    public boolean isAcceptLocked() {
        return AcceptLocked;
    }

    /**
     * May return null for the same reason as getCreateUserID.
     */
    public Integer getAcceptUserID() {
        return AcceptUserID;
    }

    public String getAcceptUID() {
        return AcceptUID;
    }

    public String getAcceptUserName() {
        return AcceptUserName;
    }

    public void setAcceptUserName(String acceptUserName) {
        AcceptUserName = acceptUserName;
    }

    public String getAcceptQQ() {
        return AcceptQQ;
    }

    public String getAcceptMobile() {
        return AcceptMobile;
    }

    public String getCancelUserID() {
        return CancelUserID;
    }

    public String getArbitrationUserID() {
        return ArbitrationUserID;
    }

    public String getCancelCmt() {
        return CancelCmt;
    }

    public String getLeaveTime() {
        return LeaveTime;
    }

    public String getIsValue() {
        return IsValue;
    }

    /**
     * Turns null into an empty string, so callers can use the result without a null check.
     */
    public String getPubCount() {
        return PubCount==null?"":PubCount;
    }

    public String getPubCancel() {
        return PubCancel==null?"":PubCancel;
    }


    /**
     * Unlike PubCount and PubCancel, this returns the field as stored and may return null.
     */
    public String getPubConsultCancel() {
        return PubConsultCancel;
    }

    /**
     * Returned as stored, so it may be null.
     */
    public String getPubCancelRate() {
        return PubCancelRate;
    }

    /**
     * Turns null into an empty string, like the count getters around it.
     */
    public String getSettleHour() {
        return SettleHour==null?"":SettleHour;
    }

    /**
     * AcceptCount, AcceptCancel and AcceptConsultCancel all turn null into an empty string;
     * AcceptCancelRate does not.
     */
    public String getAcceptCount() {
        return AcceptCount==null?"":AcceptCount;
    }

    public String getAcceptCancel() {
        return AcceptCancel==null?"":AcceptCancel;
    }

    public String getAcceptConsultCancel() {
        return AcceptConsultCancel==null?"":AcceptConsultCancel;
    }

    /**
     * Returned as stored, so it may be null, unlike the accept counters above.
     */
    public String getAcceptCancelRate() {
        return AcceptCancelRate;
    }

    public String getActor() {
        return Actor;
    }

    public String getCurrInfo() {
        return CurrInfo;
    }

    public String getRequire() {
        return Require;
    }

    public void setRequire(String require) {
        Require = require;
    }

    public String getGameAcc() {
        return GameAcc;
    }

    public String getGamePass() {
        return GamePass;
    }

    public String getEnGamePass() {
        return EnGamePass;
    }

    public String getGameType() {
        return GameType;
    }

    public String getGameMobile() {
        return GameMobile;
    }

    public int getDiscountID() {
        return DiscountID;
    }

        public void setDiscountID(int discountID) {
        DiscountID = discountID;
    }

    /**
     * Truncates the stored double to int, while getDiscountAmount2 returns its field as a double.
     */
    public int getDiscountAmount() {
        return (int)DiscountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        DiscountAmount = discountAmount;
    }

    /**
     * Keeps the fraction, unlike getDiscountAmount.
     */
    public double getDiscountPubPrice() {
        return DiscountPubPrice;
    }

    public void setDiscountPubPrice(double discountPubPrice) {
        DiscountPubPrice = discountPubPrice;
    }
    public double getDiscountAmount2() {
        return DiscountAmount2;
    }
        public void setDiscountAmount2(double discountAmount2) {
        DiscountAmount2 = discountAmount2;
    }

    /**
     * Declared after its accessors; it has no initializer, so it reads 0.0 until
     * setDiscountAmount2 runs.
     */
    private double DiscountAmount2;



    /**
     * Covers only the fields from SerialNo through UpPriceTip in declaration order; discount,
     * ticket, policy, claim and later fields are not printed.
     */
    @Override
    public String toString() {
        // Most String fields are wrapped in single quotes and numbers and booleans are printed
        // bare; a null field prints as the text null.
        return "OrderDeatilsBean{" +
                "SerialNo='" + SerialNo + '\'' +
                ", ZoneServerID='" + ZoneServerID + '\'' +
                ", Title='" + Title + '\'' +
                ", Price=" + Price +
                ", Ensure1=" + Ensure1 +
                ", Ensure2=" + Ensure2 +
                ", TimeLimit=" + TimeLimit +
                ", Stamp=" + Stamp +
                ", CreateUID='" + CreateUID + '\'' +
                ", CreateUserID=" + CreateUserID +
                ", CreateDate='" + CreateDate + '\'' +
                ", UpdateDate='" + UpdateDate + '\'' +
                ", IsPub=" + IsPub +
                ", CreateUserName='" + CreateUserName + '\'' +
                ", ContactName='" + ContactName + '\'' +
                ", QQ='" + QQ + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", BasePrice=" + BasePrice +
                ", Label1='" + Label1 + '\'' +
                ", Label2='" + Label2 + '\'' +
                ", Memo='" + Memo + '\'' +
                ", LimitAccept=" + LimitAccept +
                ", Status=" + Status +
                ", CancelStatus=" + CancelStatus +
                ", StartDate='" + StartDate + '\'' +
                ", EndDate='" + EndDate + '\'' +
                ", AcceptCmt='" + AcceptCmt + '\'' +
                ", AppointUserID='" + AppointUserID + '\'' +
                ", AppointUID='" + AppointUID + '\'' +
                ", AppointUserName='" + AppointUserName + '\'' +
                ", AppointQQ='" + AppointQQ + '\'' +
                ", AppointMobile='" + AppointMobile + '\'' +
                ", OrderLocked=" + OrderLocked +
                ", AcceptLocked=" + AcceptLocked +
                ", AcceptUserID='" + AcceptUserID + '\'' +
                ", AcceptUID='" + AcceptUID + '\'' +
                ", AcceptUserName='" + AcceptUserName + '\'' +
                ", AcceptQQ='" + AcceptQQ + '\'' +
                ", AcceptMobile='" + AcceptMobile + '\'' +
                ", CancelUserID='" + CancelUserID + '\'' +
                ", ArbitrationUserID='" + ArbitrationUserID + '\'' +
                ", CancelCmt='" + CancelCmt + '\'' +
                ", LeaveTime='" + LeaveTime + '\'' +
                ", IsValue='" + IsValue + '\'' +
                ", PubCount='" + PubCount + '\'' +
                ", PubCancel='" + PubCancel + '\'' +
                ", PubConsultCancel='" + PubConsultCancel + '\'' +
                ", PubCancelRate='" + PubCancelRate + '\'' +
                ", SettleHour='" + SettleHour + '\'' +
                ", AcceptCount='" + AcceptCount + '\'' +
                ", AcceptCancel='" + AcceptCancel + '\'' +
                ", AcceptConsultCancel='" + AcceptConsultCancel + '\'' +
                ", AcceptCancelRate='" + AcceptCancelRate + '\'' +
                ", Actor='" + Actor + '\'' +
                ", CurrInfo='" + CurrInfo + '\'' +
                ", Require='" + Require + '\'' +
                ", GameAcc='" + GameAcc + '\'' +
                ", GamePass='" + GamePass + '\'' +
                ", EnGamePass='" + EnGamePass + '\'' +
                ", GameType='" + GameType + '\'' +
                ", GameMobile='" + GameMobile + '\'' +
                ", LeaveVerify='" + LeaveVerify + '\'' +
                ", UpPriceTip='" + UpPriceTip + '\'' +
                '}';
    }
}
