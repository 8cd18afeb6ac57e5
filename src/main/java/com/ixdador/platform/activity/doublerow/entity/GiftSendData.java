/*
 * Gathers what describes one gift being sent: its type, id, count, name, image and svg strings,
 * and the sender's and receiver's names. Fields are set one by one through setters with no checks,
 * so a count of zero or a negative number is stored as given. The class is not Serializable.
 */
package com.ixdador.platform.activity.doublerow.entity;

public class GiftSendData{
    private int giftType;
    private String giftImg;
    private int giftId;
    /**
     * giftNum is an int, so it reads as 0 until setGiftNum is called.
     */
    private int giftNum;
    private String giftName;
    private String giftSvg;
    private String sendUserName;
    private String acceptName;

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftSvg() {
        return giftSvg;
    }

    public void setGiftSvg(String giftSvg) {
        this.giftSvg = giftSvg;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }
}
