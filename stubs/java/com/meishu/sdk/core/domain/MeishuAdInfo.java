// Stand-in for the Meishu ad SDK's MeishuAdInfo (com.meishu.sdk.core.domain), which no registry serves.
// An ad slot's config (kept as JSON by the test tools).
package com.meishu.sdk.core.domain;

public class MeishuAdInfo {

    private String pid;
    private int ecpm;
    private int loadNum;
    private SdkAdInfo[] sdk;
    private String[] monitorUrl;
    private int clk_type;
    private int insert_style;
    private int drawing;
    private boolean videoAutoPlay;
    private boolean videoMute;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getEcpm() {
        return ecpm;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getLoadNum() {
        return loadNum;
    }

    public void setLoadNum(int loadNum) {
        this.loadNum = loadNum;
    }

    public SdkAdInfo[] getSdk() {
        return sdk;
    }

    public void setSdk(SdkAdInfo[] sdk) {
        this.sdk = sdk;
    }

    public String[] getMonitorUrl() {
        return monitorUrl;
    }

    public void setMonitorUrl(String[] monitorUrl) {
        this.monitorUrl = monitorUrl;
    }

    public int getClk_type() {
        return clk_type;
    }

    public void setClk_type(int clk_type) {
        this.clk_type = clk_type;
    }

    public int getInsert_style() {
        return insert_style;
    }

    public void setInsert_style(int insert_style) {
        this.insert_style = insert_style;
    }

    public int getDrawing() {
        return drawing;
    }

    public void setDrawing(int drawing) {
        this.drawing = drawing;
    }

    public boolean isVideoAutoPlay() {
        return videoAutoPlay;
    }

    public void setVideoAutoPlay(boolean videoAutoPlay) {
        this.videoAutoPlay = videoAutoPlay;
    }

    public boolean isVideoMute() {
        return videoMute;
    }

    public void setVideoMute(boolean videoMute) {
        this.videoMute = videoMute;
    }
}
