/*
 * Holds the full personal-info reply: identity, profile text, balances, bank details, lock state,
 * publish and accept counters, VIP data and assorted int flags. Many values that look numeric or
 * boolean are kept as strings, while others are ints or floats, so the type must be checked before
 * comparing. Only GradeImageUrl has a default, and only getLoginMode changes a value on the way
 * out. Several fields have a getter and no setter, so they can only be filled by direct field
 * writes such as a reflective mapper's.
 */
package com.ixdador.platform.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 个人信息返回
 */

public class UserInfoListBean implements Serializable {
    /**
     * A separate identifier from LoginID and UID; it is left out of toString.
     */
    private String OpenID;
    private String LoginID;
    private String UID;
    private String NickName;
    private String BindMobile;
    private String IconIndex;
    private String MySign;
    private String QQ;
    private String Mobile;
    private String IconUrl;
    /**
     * The only field with a default: "" instead of null, and it has a getter only.
     */
    private String GradeImageUrl = "";
    /**
     * LoginMode1 and LoginMode are independent fields; only LoginMode has the "10" fallback in its
     * getter.
     */
    private String LoginMode1;
    private String LoginMode;
    /**
     * HavePayPass and HaveBank are strings, not booleans, so checks need string comparison.
     */
    private String HavePayPass;
    private String HaveBank;
    private String UserBankID;
    private String BankID;
    private String BankUser;
    private String BankAcc;
    private String Question;
    /**
     * PowerLevel and the Partner fields are plain strings with no parsing here.
     */
    private String PowerLevel;
    private String Partner1;
    private String Partner2;
    /**
     * Partner3 has accessors like Partner1 and Partner2, but unlike them it is not printed by
     * toString.
     */
    private String Partner3;
    /**
     * The Pub and Accept counters below are strings, so they must be parsed before any arithmetic;
     * a null or non-numeric value makes Integer.parseInt throw.
     */
    private String PubCount;
    private String PubTotalCancel;
    private String PubCancel;
    private String PubConsultCancel;
    private String AcceptCount;
    private String AcceptTotalCancel;
    private String AcceptCancel;
    private String AcceptConsultCancel;
    /**
     * The three lock fields are raw strings, and no lock state is derived from them here.
     */
    private String LockStatus;
    private String LockNotice;
    private String LockDateLimit;
    private String UserType;
    private String Comment;
    private String LockMoreInfo;
    private String HaveRealName;
    /**
     * Getter only, so it is set only by direct field writes.
     */
    private String CurrentDate;
    private String RegDateTime;
    /**
     * BeFocusCount and FocusCount are strings, unlike the int counters further down.
     */
    private String BeFocusCount;
    private String FocusCount;
    /**
     * SumBal and FreezeBal are floats, which hold about seven significant digits, so 12345678.9 is
     * stored as 12345679.0.
     */
    private float SumBal;
    /**
     * A String, while IntegralNumber is an int; the two are not kept in step here.
     */
    private String TotalIntegralNumber;
    private String RechargeDate;
    private float FreezeBal;
    /**
     * An int here, while ZoneData keeps GameID as a String.
     */
    private int GameID;
    /**
     * An int here, while UserBean keeps NoPass as a String.
     */
    private int NoPass;
    private int IntegralNumber;
    private int IsRecharge;
    private int IsNewUser;
    private int ServiceType;
    private int NewUserIsRead;
    /**
     * IsVip, IsHumanFace, GameTrainer, GameTrainerBal, NoDigitalPass, IsShowGameTrainer and
     * TPubCount have getters only and default to 0 until written directly.
     */
    private int IsVip;
    private int IsHumanFace;
    private int GameTrainer;
    private int GameTrainerBal;
    private int TrainingGold;
    private int NoDigitalPass;
    private int IsShowGameTrainer;
    /**
     * An int counter, while PubCount above is a String; they are separate fields.
     */
    private int TPubCount;
    private String VipEndDate; //会员到期日期
    private String VipType; //会员类型
    private String Position; // 用户定位信息
    /**
     * Getter only; stays 0 unless written directly.
     */
    private int TotalCount; //义工总计服务场次

    public String getGradeImageUrl() {
        return GradeImageUrl;
    }

    public int getTrainingGold() {
        return TrainingGold;
    }

    public void setTrainingGold(int trainingGold) {
        TrainingGold = trainingGold;
    }

    /**
     * IntegralNumber is an int with full accessors, and TotalIntegralNumber is a String; parse the
     * latter before comparing the two.
     */
    public int getIntegralNumber() {
        return IntegralNumber;
    }

    public void setIntegralNumber(int integralNumber) {
        IntegralNumber = integralNumber;
    }

    public String getTotalIntegralNumber() {
        return TotalIntegralNumber;
    }

    public void setTotalIntegralNumber(String totalIntegralNumber) {
        TotalIntegralNumber = totalIntegralNumber;
    }

    public String getRechargeDate() {
        return RechargeDate;
    }

    public void setRechargeDate(String rechargeDate) {
        RechargeDate = rechargeDate;
    }

    public String getRegDateTime() {
        return RegDateTime;
    }

    public void setRegDateTime(String regDateTime) {
        RegDateTime = regDateTime;
    }

    /**
     * An int flag rather than a boolean, so callers compare it against numbers.
     */
    public int getIsRecharge() {
        return IsRecharge;
    }

    public void setIsRecharge(int isRecharge) {
        IsRecharge = isRecharge;
    }

    public int getServiceType() {
        return ServiceType;
    }

    public void setServiceType(int serviceType) {
        ServiceType = serviceType;
    }

    /**
     * Another int flag with full accessors; no meaning for its values is fixed here.
     */
    public int getNewUserIsRead() {
        return NewUserIsRead;
    }

    public void setNewUserIsRead(int newUserIsRead) {
        NewUserIsRead = newUserIsRead;
    }

    public String getCurrentDate() {
        return CurrentDate;
    }

    /**
     * One of the read-only VIP values; VipType and VipEndDate below are strings and also have no
     * setters.
     */
    public int getIsVip() {
        return IsVip;
    }

    public String getVipType() {
        return VipType;
    }

    public String getVipEndDate() {
        return VipEndDate;
    }

    public int getIsHumanFace() {
        return IsHumanFace;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public int getGameID() {
        return GameID;
    }

    /**
     * Writes through this.GameID even though the parameter is named differently, so the field is
     * assigned as expected.
     */
    public void setGameID(int gameID) {
        this.GameID = gameID;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    /**
     * Read-only int; not linked to the String PubCount.
     */
    public int getTPubCount() {
        return TPubCount;
    }

    public int getIsShowGameTrainer() {
        return IsShowGameTrainer;
    }

    public int getNoDigitalPass() {
        return NoDigitalPass;
    }

    public String getOpenID() {
        return OpenID;
    }

    public void setOpenID(String openID) {
        OpenID = openID;
    }

    public int getGameTrainerBal() {
        return GameTrainerBal;
    }
    public String getFocusCount() {
        return FocusCount;
    }

    public void setFocusCount(String focusCount) {
        FocusCount = focusCount;
    }
    public String getBeFocusCount() {
        return BeFocusCount;
    }

    public void setBeFocusCount(String beFocusCount) {
        BeFocusCount = beFocusCount;
    }
    public int getGameTrainer() {
        return GameTrainer;
    }

    /**
     * Int accessors for NoPass; nothing here checks the value.
     */
    public int getNoPass() {
        return NoPass;
    }

    public void setNoPass(int noPass) {
        NoPass = noPass;
    }

    public String getLockMoreInfo() {
        return LockMoreInfo;
    }

    public void setLockMoreInfo(String lockMoreInfo) {
        LockMoreInfo = lockMoreInfo;
    }

    /**
     * Has full accessors but is still left out of toString.
     */
    public String getPartner3() {
        return Partner3;
    }

    public void setPartner3(String partner3) {
        Partner3 = partner3;
    }

    public String getHaveRealName() {
        return HaveRealName;
    }

    public void setHaveRealName(String haveRealName) {
        HaveRealName = haveRealName;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getPubCount() {
        return PubCount;
    }

    public void setPubCount(String pubCount) {
        PubCount = pubCount;
    }

    public String getPubTotalCancel() {
        return PubTotalCancel;
    }

    public void setPubTotalCancel(String pubTotalCancel) {
        PubTotalCancel = pubTotalCancel;
    }

    public String getPubCancel() {
        return PubCancel;
    }

    public void setPubCancel(String pubCancel) {
        PubCancel = pubCancel;
    }

    public String getPubConsultCancel() {
        return PubConsultCancel;
    }

    public void setPubConsultCancel(String pubConsultCancel) {
        PubConsultCancel = pubConsultCancel;
    }

    public String getAcceptCount() {
        return AcceptCount;
    }

    public void setAcceptCount(String acceptCount) {
        AcceptCount = acceptCount;
    }

    public String getAcceptTotalCancel() {
        return AcceptTotalCancel;
    }

    public void setAcceptTotalCancel(String acceptTotalCancel) {
        AcceptTotalCancel = acceptTotalCancel;
    }

    public String getAcceptCancel() {
        return AcceptCancel;
    }

    public void setAcceptCancel(String acceptCancel) {
        AcceptCancel = acceptCancel;
    }

    public String getAcceptConsultCancel() {
        return AcceptConsultCancel;
    }

    public void setAcceptConsultCancel(String acceptConsultCancel) {
        AcceptConsultCancel = acceptConsultCancel;
    }

    public String getLockStatus() {
        return LockStatus;
    }

    public void setLockStatus(String lockStatus) {
        LockStatus = lockStatus;
    }

    public String getLockNotice() {
        return LockNotice;
    }

    public void setLockNotice(String lockNotice) {
        LockNotice = lockNotice;
    }

    public String getLockDateLimit() {
        return LockDateLimit;
    }

    public void setLockDateLimit(String lockDateLimit) {
        LockDateLimit = lockDateLimit;
    }

    public String getPartner1() {
        return Partner1;
    }

    public void setPartner1(String partner1) {
        Partner1 = partner1;
    }

    public String getPartner2() {
        return Partner2;
    }

    public void setPartner2(String partner2) {
        Partner2 = partner2;
    }

    public String getPowerLevel() {
        return PowerLevel;
    }

    public void setPowerLevel(String powerLevel) {
        PowerLevel = powerLevel;
    }

    public String getLoginID() {
        return LoginID;
    }

    public void setLoginID(String loginID) {
        LoginID = loginID;
    }

    public String getUID() {
        return UID;
    }

    /**
     * The parameter has the field's name, so this. is needed; a bare UID = UID would reassign the
     * parameter and leave the field unchanged.
     */
    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getBindMobile() {
        return BindMobile;
    }

    public void setBindMobile(String bindMobile) {
        BindMobile = bindMobile;
    }

    public String getIconIndex() {
        return IconIndex;
    }

    public void setIconIndex(String iconIndex) {
        IconIndex = iconIndex;
    }

    /**
     * Returns the float as stored; formatting for display is left to the caller.
     */
    public float getSumBal() {
        return SumBal;
    }

    public void setSumBal(float sumBal) {
        SumBal = sumBal;
    }

    public float getFreezeBal() {
        return FreezeBal;
    }

    public void setFreezeBal(float freezeBal) {
        FreezeBal = freezeBal;
    }

    public String getHavePayPass() {
        return HavePayPass;
    }

    public void setHavePayPass(String havePayPass) {
        HavePayPass = havePayPass;
    }

    public String getHaveBank() {
        return HaveBank;
    }

    public void setHaveBank(String haveBank) {
        HaveBank = haveBank;
    }

    /**
     * TextUtils.isEmpty is true for null and for length 0, so this never returns null or "".
     * setLoginMode("") followed by getLoginMode() gives "10", while a string of spaces passes
     * through unchanged.
     */
    public String getLoginMode() {
        if (TextUtils.isEmpty(LoginMode))
            return "10";
        return LoginMode;
    }

    public void setLoginMode(String loginMode) {
        LoginMode = loginMode;
    }

    public String getUserBankID() {
        return UserBankID;
    }

    public void setUserBankID(String userBankID) {
        UserBankID = userBankID;
    }

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String bankID) {
        BankID = bankID;
    }

    public String getBankUser() {
        return BankUser;
    }

    public void setBankUser(String bankUser) {
        BankUser = bankUser;
    }

    public String getBankAcc() {
        return BankAcc;
    }

    public void setBankAcc(String bankAcc) {
        BankAcc = bankAcc;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getLoginMode1() {
        return LoginMode1;
    }

    public void setLoginMode1(String loginMode1) {
        LoginMode1 = loginMode1;
    }

    public String getMySign() {
        return MySign;
    }

    public void setMySign(String mySign) {
        MySign = mySign;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getQQ() {
        return QQ;
    }

    /**
     * Needs this. because the parameter shadows the field QQ; without it the field would stay
     * unchanged.
     */
    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public int getIsNewUser() {
        return IsNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        IsNewUser = isNewUser;
    }

    /**
     * Prints the raw LoginMode field, so it can show null where getLoginMode returns "10". It
     * leaves out OpenID, GradeImageUrl, Partner3 and every int field.
     */
    @Override
    public String toString() {
        return "UserInfoListBean{" +
                "LoginID='" + LoginID + '\'' +
                ", UID='" + UID + '\'' +
                ", NickName='" + NickName + '\'' +
                ", BindMobile='" + BindMobile + '\'' +
                ", IconIndex='" + IconIndex + '\'' +
                ", SumBal=" + SumBal +
                ", FreezeBal=" + FreezeBal +
                ", HavePayPass='" + HavePayPass + '\'' +
                ", HaveBank='" + HaveBank + '\'' +
                ", LoginMode='" + LoginMode + '\'' +
                ", UserBankID='" + UserBankID + '\'' +
                ", BankID='" + BankID + '\'' +
                ", BankUser='" + BankUser + '\'' +
                ", BankAcc='" + BankAcc + '\'' +
                ", Question='" + Question + '\'' +
                ", LoginMode1='" + LoginMode1 + '\'' +
                ", MySign='" + MySign + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", QQ='" + QQ + '\'' +
                ", IconUrl='" + IconUrl + '\'' +
                ", PowerLevel='" + PowerLevel + '\'' +
                ", Partner1='" + Partner1 + '\'' +
                ", Partner2='" + Partner2 + '\'' +
                ", PubCount='" + PubCount + '\'' +
                ", PubTotalCancel='" + PubTotalCancel + '\'' +
                ", PubCancel='" + PubCancel + '\'' +
                ", PubConsultCancel='" + PubConsultCancel + '\'' +
                ", AcceptCount='" + AcceptCount + '\'' +
                ", AcceptTotalCancel='" + AcceptTotalCancel + '\'' +
                ", AcceptCancel='" + AcceptCancel + '\'' +
                ", AcceptConsultCancel='" + AcceptConsultCancel + '\'' +
                ", LockStatus='" + LockStatus + '\'' +
                ", LockNotice='" + LockNotice + '\'' +
                ", LockDateLimit='" + LockDateLimit + '\'' +
                ", UserType='" + UserType + '\'' +
                ", Comment='" + Comment + '\'' +
                '}';
    }
}
