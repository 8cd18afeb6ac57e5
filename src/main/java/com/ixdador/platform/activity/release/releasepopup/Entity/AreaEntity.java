/*
 * Mutable holder for one zone/server entry: ZoneServerName, ZoneServerID and ServerName, plus a
 * value string, three strings for left, right-head and right-item text, three int positions and a
 * tag. The constructor chosen decides how much is set at once, and everything else is filled later
 * through setters. No method relates one field to another. The fields are package-private, so
 * classes in this package can also read or write them directly without the accessors.
 */
package com.ixdador.platform.activity.release.releasepopup.Entity;

public class AreaEntity {
    /**
     * None of these fields has an initializer: the strings start as null and the ints at 0 until a
     * constructor or setter assigns them.
     */
    String ServerName, ZoneServerName, ZoneServerID;
    String value, leftValue, rightHeadValue, rightItemValue;
    int leftPos, rightPos, rightItemPos, tag;

    public String getLeftValue() {
        return leftValue;
    }

    public void setLeftValue(String leftValue) {
        this.leftValue = leftValue;
    }

    public String getRightHeadValue() {
        return rightHeadValue;
    }

    public void setRightHeadValue(String rightHeadValue) {
        this.rightHeadValue = rightHeadValue;
    }

    public String getRightItemValue() {
        return rightItemValue;
    }

    public void setRightItemValue(String rightItemValue) {
        this.rightItemValue = rightItemValue;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLeftPos(int leftPos) {
        this.leftPos = leftPos;
    }

    public void setRightPos(int rightPos) {
        this.rightPos = rightPos;
    }

    public void setRightItemPos(int rightItemPos) {
        this.rightItemPos = rightItemPos;
    }

    /**
     * Sets only the three name/ID strings; value, the left/right strings, all three positions and
     * tag stay null or 0.
     */
    public AreaEntity(String zoneServerName, String zoneServerID, String serverName) {
        ZoneServerName = zoneServerName;
        ZoneServerID = zoneServerID;
        ServerName = serverName;
    }

    /**
     * Same as the eight-argument form except that it takes no tag, which therefore stays 0.
     */
    public AreaEntity(String zoneServerName, String zoneServerID, String serverName, String value, int leftPos, int rightPos, int rightItemPos) {
        ZoneServerName = zoneServerName;
        ZoneServerID = zoneServerID;
        ServerName = serverName;
        this.value = value;
        this.leftPos = leftPos;
        this.rightPos = rightPos;
        this.rightItemPos = rightItemPos;
    }

    public AreaEntity(String zoneServerName, String zoneServerID, String serverName, String value, int leftPos, int rightPos, int rightItemPos, int tag) {
        ZoneServerName = zoneServerName;
        ZoneServerID = zoneServerID;
        ServerName = serverName;
        this.value = value;
        this.leftPos = leftPos;
        this.rightPos = rightPos;
        this.rightItemPos = rightItemPos;
        this.tag = tag;
    }

    public String getValue() {
        return value;
    }

    public int getLeftPos() {
        return leftPos;
    }

    public int getRightPos() {
        return rightPos;
    }

    public int getRightItemPos() {
        return rightItemPos;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }

    public String getZoneServerName() {
        return ZoneServerName;
    }

    public void setZoneServerName(String zoneServerName) {
        ZoneServerName = zoneServerName;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        ZoneServerID = zoneServerID;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Prints the three name/ID strings, value, the three positions and tag but not leftValue,
     * rightHeadValue or rightItemValue, so two entries that differ only in those strings print
     * alike.
     */
    @Override
    public String toString() {
        return "AreaEntity{" +
                "ZoneServerName='" + ZoneServerName + '\'' +
                ", ZoneServerID='" + ZoneServerID + '\'' +
                ", ServerName='" + ServerName + '\'' +
                ", value='" + value + '\'' +
                ", leftPos=" + leftPos +
                ", rightPos=" + rightPos +
                ", rightItemPos=" + rightItemPos +
                ", tag=" + tag +
                '}';
    }
}
