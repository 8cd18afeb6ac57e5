/*
 * Holds a Zone label, its ZoneServerID string and a Check flag that starts false; all three fields
 * are package-private, so classes in this package can also set them directly.
 */
package com.ixdador.platform.bean;

public class OrderZone {
    String Zone;
    boolean Check;
    String ZoneServerID;

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        ZoneServerID = zoneServerID;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String zone) {
        Zone = zone;
    }

    public boolean isCheck() {
        return Check;
    }

    public void setCheck(boolean check) {
        Check = check;
    }
}
