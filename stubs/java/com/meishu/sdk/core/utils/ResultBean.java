// Stand-in for the Meishu ad SDK's ResultBean (com.meishu.sdk.core.utils), which no registry serves.
// Which platform, app id, slot and price filled an ad.
package com.meishu.sdk.core.utils;

public class ResultBean {

    private String sdkName;
    private String appid;
    private String pid;
    private String ecpm;

    public String getSdkName() {
        return sdkName;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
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
}
