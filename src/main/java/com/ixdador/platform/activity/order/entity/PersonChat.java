/*
 * Holds one order chat message as plain fields that other code fills in and ChatAdapter reads. The
 * adapter picks the row kind from isMeSend, the content kind from giftName and text, and the time
 * label from time and hideTime. System rows also use title, isShowDetail and creatUserId. This
 * class only stores and returns the other fields.
 */
package com.ixdador.platform.activity.order.entity;

import java.io.Serializable;

/**
 * 订单聊天中的一条消息（文字、图片、礼物或系统消息）。isMeSend 为 "mine" 表示自己发出，"her" 表示对方发出。
 */
public class PersonChat implements Serializable {

    /**
     * ID is an int while userId and creatUserId are strings, so the way ids are compared depends
     * on the field.
     */
    private int ID;
    private String userId;
    private String name;
    private String headPortrait;
    private String chatMessage;
    private String image;
    private String time;
    /**
     * When true, ChatAdapter blanks the time label for this row even if time is set.
     */
    private boolean hideTime;
    /**
     * Besides "mine" and "her", ChatAdapter treats "kf" like "her" and draws any other value,
     * including null, as a system card.
     */
    private String isMeSend;
    /**
     * Only used when giftName is empty: true shows chatMessage as text, and false loads image as a
     * picture.
     */
    private boolean text;
    private String account;
    /**
     * For system messages the title is both the card heading and the state passed to the detail
     * listener; a null title makes the detail tap do nothing.
     */
    private String title;
    private String serialNo;
    /**
     * Compared as a string with the current user id to decide whether the remind entry shows.
     */
    private String creatUserId;
    private String giftImg;
    private String giftName;
    /**
     * Kept as a string and appended after " x" to the gift name; for example "3" shows as "Rose
     * x3".
     */
    private String giftNum;
    /**
     * Only the value 1 shows the detail entry; 0, which is the default, and any other number hide
     * it.
     */
    private int isShowDetail;
    private String msg1;
    private String killTitle;
    private String zone;
    private String inGoodPrice;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(String chatMessage) {
        this.chatMessage = chatMessage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isHideTime() {
        return hideTime;
    }

    public void setHideTime(boolean hideTime) {
        this.hideTime = hideTime;
    }

    public String getIsMeSend() {
        return isMeSend;
    }

    public void setIsMeSend(String isMeSend) {
        this.isMeSend = isMeSend;
    }

    public boolean isText() {
        return text;
    }

    public void setText(boolean text) {
        this.text = text;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getCreatUserId() {
        return creatUserId;
    }

    public void setCreatUserId(String creatUserId) {
        this.creatUserId = creatUserId;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public int getIsShowDetail() {
        return isShowDetail;
    }

    public void setIsShowDetail(int isShowDetail) {
        this.isShowDetail = isShowDetail;
    }

    public String getMsg1() {
        return msg1;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public String getKillTitle() {
        return killTitle;
    }

    public void setKillTitle(String killTitle) {
        this.killTitle = killTitle;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getInGoodPrice() {
        return inGoodPrice;
    }

    public void setInGoodPrice(String inGoodPrice) {
        this.inGoodPrice = inGoodPrice;
    }

}
