/*
 * Mutable holder for one channel entry: an int channel type, head and hint texts, a count, a value
 * string and a uids string. They are set through one constructor and plain accessors, and toString
 * prints all six.
 */
package com.ixdador.platform.activity.release.releasepopup.Entity;

public class ChannelEntity {
    /**安全或者其他**/
    private int channelType;
    /**
     * Only hint gets an initializer on this line; head starts null, and the constructor overwrites
     * both.
     */
    private String head, hint = "";
    /**多人数量**/
    private int endNum = -1;
    /**单人数量**/
    private String endValue = "", uids = "";

    /**
     * The only constructor sets endNum, hint and endValue, so their initial -1 and empty strings
     * are replaced at once; uids alone keeps its empty-string start until setUids.
     */
    public ChannelEntity(int channelType, String head, String hint, int endNum, String endValue) {
        this.channelType = channelType;
        this.head = head;
        this.hint = hint;
        this.endNum = endNum;
        this.endValue = endValue;
    }

    public String getEndValue() {
        return endValue;
    }

    public void setEndValue(String endValue) {
        this.endValue = endValue;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getEndNum() {
        return endNum;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    @Override
    public String toString() {
        return "ChannelEntity{" +
                "channelType=" + channelType +
                ", head='" + head + '\'' +
                ", hint='" + hint + '\'' +
                ", endNum=" + endNum +
                ", endValue='" + endValue + '\'' +
                ", uids='" + uids + '\'' +
                '}';
    }
}
