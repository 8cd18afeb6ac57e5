/*
 * Holds one record made of two int identifiers, name and ID-card strings, two date strings, an int
 * status and several free-text strings. Each field has one getter and one setter, and nothing is
 * validated or computed.
 */
package com.ixdador.platform.activity.share.entity;

public class AuthResultBean {
    /**
     * The field names are capitalized and carry no serialization annotations, so any mapper keyed
     * on Java field names sees these exact spellings, and renaming a field changes that key.
     */
    private int ID;
    private int UserID;
    private String RealName;
    private String IDCard;
    /**
     * Both dates stay raw strings here; no parsing or format check is done.
     */
    private String CreateDate;
    private String SettleDate;
    /**
     * This class gives Status no meaning, and an unset value is 0, as for every int field.
     */
    private int Status;
    private String Comment;
    private String Ip;
    private String BizNo;
    private String TransactionId;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getUserID() {
        return UserID;
    }

    /**
     * Each parameter is spelled like its field, so only the this. qualifier makes the assignment
     * reach the field.
     */
    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getSettleDate() {
        return SettleDate;
    }

    public void setSettleDate(String SettleDate) {
        this.SettleDate = SettleDate;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public String getIp() {
        return Ip;
    }

    public void setIp(String Ip) {
        this.Ip = Ip;
    }

    public String getBizNo() {
        return BizNo;
    }

    public void setBizNo(String BizNo) {
        this.BizNo = BizNo;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String TransactionId) {
        this.TransactionId = TransactionId;
    }
}
