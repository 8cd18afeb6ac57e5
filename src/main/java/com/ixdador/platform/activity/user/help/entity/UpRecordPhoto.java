/*
 * Tracks one photo for upload: its local path, a server address, two upload flags, a tag, and an
 * optional remark, value and bounty flag. Overloaded constructors fill growing subsets of these
 * fields, and setters let callers change most of them later.
 */
package com.ixdador.platform.activity.user.help.entity;

public class UpRecordPhoto {
    /**
     * String fields start as empty strings, so getters return "" rather than null unless a
     * constructor or setter passes null.
     */
    String localUrl = "";
    String serviceUrl = "";
    boolean uploadOss = false;
    boolean uploadDlt = false;
    /**
     * Has a getter but no setter, so it can only be set through the constructors that take a tag.
     */
    String tag = "";
    String Remark = "";
    String Value = "";
    /**
     * Defaults to 0; only the eight-argument constructor and setBountyFlag change it.
     */
    int bountyFlag;
    /**
     * Sets only localUrl; the other fields keep their defaults of empty strings, false and 0.
     */
    public UpRecordPhoto(String localUrl) {
        this.localUrl = localUrl;
    }
    public UpRecordPhoto(String localUrl,String tag) {
        this.localUrl = localUrl;
        this.tag = tag;
    }
    public UpRecordPhoto(String localUrl, String serviceUrl, boolean uploadOss, boolean uploadDlt) {
        this.localUrl = localUrl;
        this.serviceUrl = serviceUrl;
        this.uploadOss = uploadOss;
        this.uploadDlt = uploadDlt;
    }


    public UpRecordPhoto(String localUrl, String serviceUrl, boolean uploadOss, boolean uploadDlt, String tag) {
        this.localUrl = localUrl;
        this.serviceUrl = serviceUrl;
        this.uploadOss = uploadOss;
        this.uploadDlt = uploadDlt;
        this.tag = tag;
    }

    public UpRecordPhoto(String localUrl, String serviceUrl, boolean uploadOss, boolean uploadDlt, String tag, int bountyFlag, String remark,String value) {
        this.localUrl = localUrl;
        this.serviceUrl = serviceUrl;
        this.uploadOss = uploadOss;
        this.uploadDlt = uploadDlt;
        this.tag = tag;
        this.bountyFlag = bountyFlag;
        Remark = remark;
        Value=value;
    }


    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public int getBountyFlag() {
        return bountyFlag;
    }


    public void setBountyFlag(int bountyFlag) {
        this.bountyFlag = bountyFlag;
    }

    public String getTag() {
        return tag;
    }
    public boolean isUploadOss() {
        return uploadOss;
    }

    public void setUploadOss(boolean uploadOss) {
        this.uploadOss = uploadOss;
    }

    public boolean isUploadDlt() {
        return uploadDlt;
    }

    public void setUploadDlt(boolean uploadDlt) {
        this.uploadDlt = uploadDlt;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    /**
     * Unlike the other setters, this one returns this, so the call can be chained onto a
     * constructor or another call.
     */
    public UpRecordPhoto setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
        return this;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }
}
