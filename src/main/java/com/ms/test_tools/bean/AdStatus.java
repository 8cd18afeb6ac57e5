/*
 * Holds the observed state of one ad request. It keeps six boolean flags (ready, error, exposure,
 * render failure, clicked, closed), the ad object, a ResultBean, two timestamps, an error code and
 * message, and an SDK name. Two lists nest further results: child AdStatus entries for
 * per-platform errors and LoadedBean entries for loaded ads. It is a plain mutable bean with no
 * validation, so every flag starts false and every reference starts null until a setter runs.
 */
package com.ms.test_tools.bean;

import com.meishu.sdk.core.utils.ResultBean;

import java.util.ArrayList;
import java.util.List;

public class AdStatus {
    private boolean isAdReady;
    private boolean isAdError;
    private boolean isAdExposure;
    private boolean isAdRenderFail;
    private boolean isAdClicked;
    private boolean isAdClosed;
    private Object ad;
    private ResultBean data;
    /**
     * Child statuses, one per platform error; stays null until setPlatformErrorList is called.
     */
    private List<AdStatus> platformErrorList;
    /**
     * Timestamp fields with no unit enforced here; time is the one that toString prints.
     */
    private long time;
    private long showTime;
    private String errorMsg;
    private int errorCode;
    private String sdkName;
    private List<LoadedBean> loadedList;
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public boolean isAdReady() {
        return isAdReady;
    }

    public void setAdReady(boolean adReady) {
        isAdReady = adReady;
    }

    public boolean isAdError() {
        return isAdError;
    }

    public void setAdError(boolean adError) {
        isAdError = adError;
    }

    public boolean isAdExposure() {
        return isAdExposure;
    }

    public void setAdExposure(boolean adExposure) {
        isAdExposure = adExposure;
    }

    public boolean isAdRenderFail() {
        return isAdRenderFail;
    }

    public void setAdRenderFail(boolean adRenderFail) {
        isAdRenderFail = adRenderFail;
    }

    public Object getAd() {
        return ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }


    /**
     * When no list has been set, a fresh empty list is returned on each call and not stored, so
     * callers can iterate without a null check but anything added to that list is not kept.
     */
    public List<AdStatus> getPlatformErrorList() {

        if(platformErrorList == null) return new ArrayList<>();

        return platformErrorList;
    }

    public void setPlatformErrorList(List<AdStatus> platformErrorList) {
        this.platformErrorList = platformErrorList;
    }

    public String getSdkName() {
        return sdkName;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public ResultBean getData() {
        return data;
    }

    public void setData(ResultBean data) {
        this.data = data;
    }

    public boolean isAdClicked() {
        return isAdClicked;
    }

    public void setAdClicked(boolean adClicked) {
        isAdClicked = adClicked;
    }

    public boolean isAdClosed() {
        return isAdClosed;
    }

    public void setAdClosed(boolean adClosed) {
        isAdClosed = adClosed;
    }

    /**
     * Unlike getPlatformErrorList, this returns null when no list has been set.
     */
    public List<LoadedBean> getLoadedList() {
        return loadedList;
    }

    public void setLoadedList(List<LoadedBean> loadedList) {
        this.loadedList = loadedList;
    }

    /**
     * Prints only time, the six flags, ad and data; showTime, errorMsg, errorCode, sdkName and
     * both lists are left out.
     */
    @Override
    public String toString() {
        return "AdStatus{" +
                "time=" + time +
                ", isAdReady=" + isAdReady +
                ", isAdError=" + isAdError +
                ", isAdExposure=" + isAdExposure +
                ", isAdRenderFail=" + isAdRenderFail +
                ", isAdClicked=" + isAdClicked +
                ", isAdClosed=" + isAdClosed +
                ", ad=" + ad +
                ", data=" + data +
                '}';
    }
}
