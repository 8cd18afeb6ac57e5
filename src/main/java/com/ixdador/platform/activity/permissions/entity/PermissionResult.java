/*
 * Chainable Serializable record of a permission flow's outcome: a result code, a local file path,
 * whether the file should go to OSS, a map of images keyed by integer, and a caller tag.
 */
package com.ixdador.platform.activity.permissions.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class PermissionResult implements Serializable {
    private int permissions_recode;
    private String filepath = "";
    //是否上传OSS
    private boolean isUpload = true;
    /**
     * Null until set_imgMaps is called; LinkedHashMap keeps insertion order, so iteration returns
     * images in the order they were added.
     */
    private LinkedHashMap<Integer, String> imgMaps;
    private String tag = "";

    public String getTag() {
        return tag;
    }

    public PermissionResult setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public PermissionResult setPermissions_recode(int permissions_recode) {
        this.permissions_recode = permissions_recode;
        return this;
    }

    public PermissionResult set_imgMaps(LinkedHashMap<Integer, String> map) {
        imgMaps = map;
        return this;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public LinkedHashMap<Integer, String> getImgMaps() {
        return imgMaps;
    }

    public PermissionResult setFilepath(String filepath) {
        this.filepath = filepath;
        return this;
    }

    public PermissionResult setUpload(boolean upload) {
        isUpload = upload;
        return this;
    }

    public int getPermissions_recode() {
        return permissions_recode;
    }

    public String getFilepath() {
        return filepath;
    }
}
