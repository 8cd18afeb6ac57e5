/*
 * A mutable holder for one zone or server choice; check starts false, so a new instance stays
 * unticked until setCheck(true) is called. It does not implement Serializable, unlike the response
 * models beside it.
 */
package com.ixdador.platform.activity.doublerow.entity;

/**
 * 组排设置里可勾选的区服
 */
public class ZoneData2 {

    private String zoneServerId;
    private String zoneServerName;
    private boolean check;

    public String getZoneServerId() {
        return zoneServerId;
    }

    public void setZoneServerId(String zoneServerId) {
        this.zoneServerId = zoneServerId;
    }

    public String getZoneServerName() {
        return zoneServerName;
    }

    public void setZoneServerName(String zoneServerName) {
        this.zoneServerName = zoneServerName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
