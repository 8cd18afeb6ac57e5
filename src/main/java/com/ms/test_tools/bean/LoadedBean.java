/*
 * Records the result of one loaded ad. It holds flags for loaded, ready, error, exposure, render
 * failure, clicked and closed, plus the ad object, a ResultBean, app id, placement id, an eCPM
 * kept as text, a timestamp and an SDK name. Error details are held in a nested AdStatus rather
 * than in fields of its own. All fields are plain mutable state with no checks; defaults are false
 * and null.
 */
package com.ms.test_tools.bean;

import com.meishu.sdk.core.utils.ResultBean;

public class LoadedBean {
    /**
     * Kept separate from isAdReady, so a loaded entry can still report not ready.
     */
    private boolean isAdLoaded;

    private boolean isAdReady;
    private boolean isAdError;
    private boolean isAdExposure;
    private boolean isAdRenderFail;
    private boolean isAdClicked;
    private boolean isAdClosed;

    /**
     * AdStatus carrying error code and message for this ad; null when no error was recorded.
     */
    private AdStatus errInfo;

    private ResultBean data;
    private Object ad;
    private String appId;
    private String pid;
    /**
     * Stored as a String, so callers must parse it before any numeric comparison.
     */
    private String ecpm;
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Object getAd() {
        return ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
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

    public AdStatus getErrInfo() {
        return errInfo;
    }

    public void setErrInfo(AdStatus errInfo) {
        this.errInfo = errInfo;
    }

    public ResultBean getData() {
        return data;
    }

    public void setData(ResultBean data) {
        this.data = data;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    /**
     * Declared among the accessors but behaves like any other field; it is null until setSdkName
     * runs.
     */
    private String sdkName;

    public String getSdkName() {
        return sdkName;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    public void setAdLoaded(boolean adLoaded) {
        isAdLoaded = adLoaded;
    }
}
