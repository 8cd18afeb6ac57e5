/*
 * Groups VIP selection state in one Serializable object: checkVip and openVip flags, a chosen
 * coupon type and position, and week, month and season VipSetingEntity.ResultDTO entries. It also
 * holds a UserInfoListBean. The three ResultDTO fields start null and stay null until their
 * setters run, so readers must handle null. Java serialization writes every non-null referenced
 * object too, and each must itself be serializable for that to succeed.
 */
package com.ixdador.platform.activity.user.account.bean;

import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.fragment.entity.VipSetingEntity;

import java.io.Serializable;

public class VipTransmitEntity implements Serializable {

    public boolean isCheckVip() {
        return checkVip;
    }

    public void setCheckVip(boolean checkVip) {
        this.checkVip = checkVip;
    }

    private boolean checkVip;

    public boolean isOpenVip() {
        return openVip;
    }

    public void setOpenVip(boolean openVip) {
        this.openVip = openVip;
    }

    private boolean openVip;

    public int getCheckCouponType() {
        return checkCouponType;
    }

    public void setCheckCouponType(int checkCouponType) {
        this.checkCouponType = checkCouponType;
    }

    /**
     * These ints start at 0, so an unset type or position cannot be told apart from an explicit 0.
     */
    private int checkCouponType;
    private VipSetingEntity.ResultDTO seasonVip = null;

    public int getCheckPos() {
        return checkPos;
    }

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
    }

    private int checkPos;
    private VipSetingEntity.ResultDTO monthVip = null;

    public VipSetingEntity.ResultDTO getMonthVip() {
        return monthVip;
    }

    public VipSetingEntity.ResultDTO getWeekVip() {
        return weekVip;
    }

    public void setMonthVip(VipSetingEntity.ResultDTO monthVip) {
        this.monthVip = monthVip;
    }

    public void setWeekVip(VipSetingEntity.ResultDTO weekVip) {
        this.weekVip = weekVip;
    }

    public void setSeasonVip(VipSetingEntity.ResultDTO seasonVip) {
        this.seasonVip = seasonVip;
    }

    private VipSetingEntity.ResultDTO weekVip = null;
    private UserInfoListBean userInfoListBean;

    public VipSetingEntity.ResultDTO getSeasonVip() {
        return seasonVip;
    }

    public UserInfoListBean getUserInfoListBean() {
        return userInfoListBean;
    }

    public void setUserInfoListBean(UserInfoListBean userInfoListBean) {
        this.userInfoListBean = userInfoListBean;
    }

}
