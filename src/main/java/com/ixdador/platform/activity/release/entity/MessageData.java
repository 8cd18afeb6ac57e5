/*
 * Carries one message as a flat set of String fields. The first group of fields has capitalised
 * names and inline notes; the second group is kill-related and ends with a title and a serial
 * number. Every field starts null, and each setter stores its argument unchanged with no checks or
 * conversion. Values that may hold numbers, such as a price or a count, therefore stay as text,
 * and any parsing is left to whoever reads this object.
 */
package com.ixdador.platform.activity.release.entity;

public class MessageData {
    /**
     * Capitalised fields such as this one are set by setters whose parameter differs only in its
     * first letter. Java is case-sensitive, so the bare assignment in those setters writes the
     * field without needing this.
     */
    private String MsgInfo;//公告信息
    private String MsgInfo2;//公告类型
    private String MsgType;//公告信息编号
    private String ChatMode;//订单状态
    private String GameImg;//游戏图片
    private String IsPub;//是否显示文本
    /**
     * Held as a String, so a price is never validated here; a non-numeric or empty value passes
     * straight through to whatever formats or compares it.
     */
    private String InGoodPrice;//订单竟价
    private String ChatType;//判断是否群公告

    //开启击杀时传递的信息
    private String msg;
    private String serverName;
    private String killUserId;
    private String killName;
    private String killPic;
    private String killZone;
    /**
     * The level, accept count and grade are text like the rest; they start null, not zero, so
     * readers must check for null before parsing them.
     */
    private String killLevel;
    private String killAcceptCount;
    private String killGradle;
    private String killCreatUserId;
    private String killCreatUserName;
    private String killCreatUserImg;
    private String title;
    /**
     * Like the capitalised fields above, this one stays null until setSerialNo is called, and
     * getSerialNo returns it exactly as stored.
     */
    private String SerialNo;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getInGoodPrice() {
        return InGoodPrice;
    }

    public void setInGoodPrice(String inGoodPrice) {
        InGoodPrice = inGoodPrice;
    }

    public String getMsgInfo() {
        return MsgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        MsgInfo = msgInfo;
    }

    /**
     * getMsgInfo2 and setMsgInfo2 use a field separate from MsgInfo; nothing here copies one into
     * the other.
     */
    public String getMsgInfo2() {
        return MsgInfo2;
    }

    public void setMsgInfo2(String msgInfo2) {
        MsgInfo2 = msgInfo2;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    public String getChatMode() {
        return ChatMode;
    }

    public void setChatMode(String chatMode) {
        ChatMode = chatMode;
    }

    public String getChatType() {
        return ChatType;
    }

    public void setChatType(String chatType) {
        ChatType = chatType;
    }

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        GameImg = gameImg;
    }

    public String getIsPub() {
        return IsPub;
    }

    public void setIsPub(String isPub) {
        IsPub = isPub;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getKillUserId() {
        return killUserId;
    }

    public void setKillUserId(String killUserId) {
        this.killUserId = killUserId;
    }

    public String getKillName() {
        return killName;
    }

    public void setKillName(String killName) {
        this.killName = killName;
    }

    public String getKillPic() {
        return killPic;
    }

    public void setKillPic(String killPic) {
        this.killPic = killPic;
    }

    public String getKillZone() {
        return killZone;
    }

    public void setKillZone(String killZone) {
        this.killZone = killZone;
    }

    public String getKillLevel() {
        return killLevel;
    }

    public void setKillLevel(String killLevel) {
        this.killLevel = killLevel;
    }

    public String getKillAcceptCount() {
        return killAcceptCount;
    }

    public void setKillAcceptCount(String killAcceptCount) {
        this.killAcceptCount = killAcceptCount;
    }

    public String getKillGradle() {
        return killGradle;
    }

    public void setKillGradle(String killGradle) {
        this.killGradle = killGradle;
    }

    public String getKillCreatUserId() {
        return killCreatUserId;
    }

    public void setKillCreatUserId(String killCreatUserId) {
        this.killCreatUserId = killCreatUserId;
    }

    public String getKillCreatUserName() {
        return killCreatUserName;
    }

    public void setKillCreatUserName(String killCreatUserName) {
        this.killCreatUserName = killCreatUserName;
    }

    public String getKillCreatUserImg() {
        return killCreatUserImg;
    }

    public void setKillCreatUserImg(String killCreatUserImg) {
        this.killCreatUserImg = killCreatUserImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }
}
