/*
 * Message-list record that Gson fills from JSON and LitePal can persist, since it extends
 * DataSupport. Fields with SerializedName take the named keys, while the rest are matched by their
 * own field names. Most fields have a getter and setter, a few under names that differ from the
 * field. equals and hashCode cover the same set of fields, so equal instances always share a hash
 * code.
 */
package com.ixdador.platform.fragment.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.litepal.crud.DataSupport;

public class MsgResultBean extends DataSupport implements Serializable {
    @SerializedName("UnRead")
    private int UnRead;//未读数
    @SerializedName("LastMsg")
    private String LastMsg;//最后一条消息
    @SerializedName("LastDate")
    private String LastDate;//最后一条消息时间
    @SerializedName("IconUrl")
    private String IconUrl;
    /**
     * Nickname through CreateUserName carry no SerializedName, so Gson matches them by exact field
     * name, and a JSON key spelled differently leaves them null.
     */
    private String Nickname;
    private String Msg;
    private String MsgDate;
    private String CreateUserImg;
    private String CreateUserName;
    @SerializedName("IsPub")
    private int IsPub;
    @SerializedName("Title")
    private String Title;
    @SerializedName("SerialNo")
    private String SerialNo;
    @SerializedName("UserID")
    private int UserID; //用户id
    /**
     * AcceptUserID sits beside UserID as a second int user ID, and both take part in equality.
     */
    @SerializedName("AcceptUserID")
    private int AcceptUserID;
    private int ID;
    private String img;
    private String GameImg;
    private String FromNic;
    private String FromId;
    private int type;
    private long time;
    @SerializedName("px")
    private int px;

    public int getPx() {
        return px;
    }

    public int getAcceptUserID() {
        return AcceptUserID;
    }

    public void setAcceptUserID(int acceptUserID) {
        AcceptUserID = acceptUserID;
    }

    public String getLastMsg() {
        return LastMsg;
    }

    public void setLastMsg(String lastMsg) {
        LastMsg = lastMsg;
    }

    public String getLastDate() {
        return LastDate;
    }

    public void setLastDate(String lastDate) {
        LastDate = lastDate;
    }

    /**
     * getId2 and setId2 read and write the field id2 declared just below; it has no SerializedName
     * and is left out of equals and hashCode.
     */
    public String getId2() {
        return id2;
    }

    public void setId2(String id) {
        this.id2 = id;
    }

    private String id2;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        this.FromId = fromId;
    }

    public String getFromNic() {
        return FromNic;
    }

    public void setFromNic(String fromNic) {
        this.FromNic = fromNic;
    }

    public String getCreateUserImg() {
        return CreateUserImg;
    }

    public void setCreateUserImg(String createUserImg) {
        this.CreateUserImg = createUserImg;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.CreateUserName = createUserName;
    }

    /**
     * getIcon and setIcon read and write IconUrl, the field filled from the JSON key IconUrl, so
     * the accessor name does not match the key.
     */
    public String getIcon() {
        return IconUrl;
    }

    public void setIcon(String icon) {
        this.IconUrl = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        this.GameImg = gameImg;
    }

    /**
     * isDB and setDB follow the boolean accessor pattern for a field named IsDB; it starts false
     * and is part of equals and hashCode, so the same message flagged differently compares
     * unequal.
     */
    public boolean isDB() {
        return IsDB;
    }

    public void setDB(boolean DB) {
        IsDB = DB;
    }

    private boolean IsDB = false;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        this.UserID = userID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        this.SerialNo = serialNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    /**
     * getCreateDate and setCreateDate read and write MsgDate; the class declares no field named
     * CreateDate, so a JSON key CreateDate is not mapped onto this value by field name.
     */
    public String getCreateDate() {
        return MsgDate;
    }

    public void setCreateDate(String createDate) {
        this.MsgDate = createDate;
    }

    public int getIsPub() {
        return IsPub;
    }

    public void setIsPub(int isPub) {
        this.IsPub = isPub;
    }

    public int getUnRead() {
        return UnRead;
    }

    public void setUnRead(int unRead) {
        this.UnRead = unRead;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        this.Nickname = nickname;
    }

    /**
     * Status and CancelStatus start at -1 rather than 0, so a bean whose data never set them reads
     * -1, a value an int field would not get by default.
     */
    private int Status = -1;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    private int CancelStatus = -1;

    public int getCancelStatus() {
        return CancelStatus;
    }

    public void setCancelStatus(int cancelStatus) {
        CancelStatus = cancelStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass() rather than instanceof, so an instance of a subclass never equals a
        // MsgResultBean; LastDate and id2 are not compared, so two beans differing only in those
        // are equal.
        if (o == null || getClass() != o.getClass()) return false;
        MsgResultBean that = (MsgResultBean) o;
        return ID == that.ID &&
                IsPub == that.IsPub &&
                UnRead == that.UnRead &&
                UserID == that.UserID &&
                IsDB == that.IsDB &&
                Status == that.Status &&
                CancelStatus == that.CancelStatus &&
                type == that.type &&
                time == that.time &&
                AcceptUserID == that.AcceptUserID &&
                Objects.equals(Title, that.Title) &&
                Objects.equals(SerialNo, that.SerialNo) &&
                Objects.equals(Msg, that.Msg) &&
                Objects.equals(MsgDate, that.MsgDate) &&
                Objects.equals(Nickname, that.Nickname) &&
                Objects.equals(GameImg, that.GameImg) &&
                Objects.equals(img, that.img) &&
                Objects.equals(IconUrl, that.IconUrl) &&
                Objects.equals(FromId, that.FromId) &&
                Objects.equals(FromNic, that.FromNic) &&
                Objects.equals(CreateUserImg, that.CreateUserImg) &&
                Objects.equals(CreateUserName, that.CreateUserName) &&
                Objects.equals(LastMsg, that.LastMsg);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, in a different order, which keeps equal
        // beans on equal hash codes; changing a compared field after putting a bean into a HashSet
        // or HashMap leaves it filed under its old hash.
        return Objects.hash(ID, Title, SerialNo, Msg, MsgDate, IsPub, UnRead, Nickname, UserID, IsDB, Status, CancelStatus,
                GameImg, img, type, IconUrl, time, FromId, FromNic, CreateUserImg, CreateUserName, AcceptUserID, LastMsg);
    }
}
