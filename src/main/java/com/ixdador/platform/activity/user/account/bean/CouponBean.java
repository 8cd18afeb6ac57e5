/*
 * Holds either one coupon or a section header, plus selection state in checkVipCp, checkOpenVip,
 * checkVipPos and checkTicketID. UseCouponAdapter draws a header when Subheading is non-empty.
 * Otherwise it reads ID, VipType, Type, UnUseReason, IsPublish, PubPrice and Amount to draw a
 * coupon. Amount is stored as a float: its int getter and setter truncate or widen it, and
 * getfloatAmount returns it unchanged. Several fields, such as ODSerialNo, Ransom and DiffDay,
 * have getters but no setters in this class.
 */
package com.ixdador.platform.activity.user.account.bean;

import java.io.Serializable;

public class CouponBean implements Serializable{

    private String ODSerialNo;
    /**
     * This String is compared with State.getPostion() to draw the check mark. It is a separate
     * field from the int id below, whose name differs only in case.
     */
    private String ID;
    private String Title;
    private String StartDate;
    private String EndDate;
    /**
     * Both isPublish and isIsPublish read this field, and both setPublish and setIsPublish write
     * it, so either pair can be used.
     */
    private boolean IsPublish;
    private int IsTuoGuan;
    private float Amount;
    private int Ransom;
    private int PubPrice;
    /**
     * Like IsPublish, this has two interchangeable getter and setter pairs.
     */
    private boolean IsInGoodprice;
    private int Status;
    private String ExpiredDate;
    private String Comment;
    private boolean showComment = true;
    private String State;
    /**
     * The adapter treats null or empty as usable. Any text marks the coupon unusable and is shown
     * as the reason.
     */
    private String UnUseReason;
    /**
     * Starts as a non-null empty string, so a bean is drawn as a coupon unless a subheading is
     * set.
     */
    private String Subheading = "";
    private String IsChatroom;

    private int IsPeiLian = 0;
    /**
     * The adapter gives Type 2 its own card. The default 0 takes the ordinary path.
     */
    private int Type = 0;
    /**
     * The adapter treats 0 as an ordinary coupon and draws any other value as a VIP coupon.
     */
    private int VipType = 0;
    private int DiffDay;
    private int id;
    //vip 优选券选中
    private boolean checkVipCp = false;
    private boolean checkOpenVip = false;
    private int checkVipPos = 0;

    public String getCheckTicketID() {
        return checkTicketID;
    }

    public void setCheckTicketID(String checkTicketID) {
        this.checkTicketID = checkTicketID;
    }

    private String checkTicketID = "";

    public boolean isCheckOpenVip() {
        return checkOpenVip;
    }

    public void setCheckOpenVip(boolean checkOpenVip) {
        this.checkOpenVip = checkOpenVip;
    }

    public int getCheckVipPos() {
        return checkVipPos;
    }

    public void setCheckVipPos(int checkVipPos) {
        this.checkVipPos = checkVipPos;
    }

    public boolean isCheckVipCp() {
        return checkVipCp;
    }

    public void setCheckVipCp(boolean checkVipCp) {
        this.checkVipCp = checkVipCp;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getVipType() {
        return VipType;
    }

    public void setVipType(int vipType) {
        VipType = vipType;
    }

    public int getIsPeiLian() {
        return IsPeiLian;
    }

    public int getId() {
        return id;
    }

    public boolean isShowComment() {
        return showComment;
    }

    public void setShowComment(boolean showComment) {
        this.showComment = showComment;
    }

    public String getODSerialNo() {
        return ODSerialNo;
    }

    public int getRansom() {
        return Ransom;
    }

    public int getDiffDay() {
        return DiffDay;
    }

    public String getIsChatroom() {
        return IsChatroom;
    }

    public void setIsChatroom(String isChatroom) {
        IsChatroom = isChatroom;
    }

    public int getIsTuoGuan() {
        return IsTuoGuan;
    }

    public void setIsTuoGuan(int isTuoGuan) {
        IsTuoGuan = isTuoGuan;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUnUseReason() {
        return UnUseReason;
    }

    public String getSubheading() {
        return Subheading;
    }

    public void setSubheading(String subheading) {
        Subheading = subheading;
    }

    public void setUnUseReason(String unUseReason) {
        UnUseReason = unUseReason;
    }

    public boolean isPublish() {
        return IsPublish;
    }

    public void setPublish(boolean publish) {
        IsPublish = publish;
    }

    public boolean isInGoodprice() {
        return IsInGoodprice;
    }

    public void setInGoodprice(boolean inGoodprice) {
        IsInGoodprice = inGoodprice;
    }

    /**
     * Prints most fields but leaves out ODSerialNo, Ransom, showComment, IsPeiLian, Type, VipType,
     * DiffDay, id and the four selection fields.
     */
    @Override
    public String toString() {
        return "CouponBean{" +
                "ID='" + ID + '\'' +
                ", Title='" + Title + '\'' +
                ", StartDate='" + StartDate + '\'' +
                ", EndDate='" + EndDate + '\'' +
                ", IsPublish=" + IsPublish +
                ", IsTuoGuan=" + IsTuoGuan +
                ", Amount=" + Amount +
                ", PubPrice=" + PubPrice +
                ", IsInGoodprice=" + IsInGoodprice +
                ", Status=" + Status +
                ", ExpiredDate='" + ExpiredDate + '\'' +
                ", Comment='" + Comment + '\'' +
                ", State='" + State + '\'' +
                ", UnUseReason='" + UnUseReason + '\'' +
                ", Subheading='" + Subheading + '\'' +
                ", IsChatroom='" + IsChatroom + '\'' +
                '}';
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public boolean isIsPublish() {
        return IsPublish;
    }

    public void setIsPublish(boolean isPublish) {
        IsPublish = isPublish;
    }

    /**
     * The cast truncates toward zero, so 5.8 gives 5 and -1.5 gives -1. Floats outside the int
     * range saturate to Integer.MAX_VALUE or Integer.MIN_VALUE.
     */
    public int getAmount() {
        return (int) Amount;
    }

    public float getfloatAmount() {
        return Amount;
    }

    /**
     * The int is widened to float, so values above 2^24 may not be stored exactly.
     */
    public void setAmount(int amount) {
        Amount = amount;
    }

    public int getPubPrice() {
        return PubPrice;
    }

    public void setPubPrice(int pubPrice) {
        PubPrice = pubPrice;
    }

    public boolean isIsInGoodprice() {
        return IsInGoodprice;
    }

    public void setIsInGoodprice(boolean isInGoodprice) {
        IsInGoodprice = isInGoodprice;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getExpiredDate() {
        return ExpiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        ExpiredDate = expiredDate;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }
}
