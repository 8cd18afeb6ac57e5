/*
 * Holds one room occupant's name, picture, position, power level, user id, microphone state and
 * seat. Each value can be read and written directly as a public field or through its matching
 * getter and setter.
 */
package com.ixdador.platform.activity.doublerow.entity;

/**
 * Nothing is initialized, so the strings start null and micState and seat start at 0 until set.
 * The accessors read and write the fields with no checks.
 */
public class RoomUserData {
    /**
     * goodatPos : 中单
     * powerLevel : star_4
     * micState : 0
     * seat : 1
     */

    public String nickName;
    public String headPic;
    public String goodatPos;
    public String powerLevel;
    public String userId;
    /**
     * Because 0 is both the unset value and a possible real value, an unassigned micState or seat
     * cannot be told apart from an explicit 0.
     */
    public int micState;
    public int seat;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getGoodatPos() {
        return goodatPos;
    }

    public void setGoodatPos(String goodatPos) {
        this.goodatPos = goodatPos;
    }

    public String getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(String powerLevel) {
        this.powerLevel = powerLevel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getMicState() {
        return micState;
    }

    public void setMicState(int micState) {
        this.micState = micState;
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }
}
