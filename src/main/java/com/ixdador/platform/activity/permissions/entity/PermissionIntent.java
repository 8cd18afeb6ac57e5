/*
 * Serializable options bag that PermissionImgUtil fills and passes to PermissionsTransferAc under
 * the extra key "permission_intent". It describes which runtime permissions to request, whether
 * images are picked singly or several at a time, and how the uploaded object key is formed. It
 * also holds which bucket to use and a tag echoed back to the caller. Every setter returns this so
 * the builders in PermissionImgUtil can chain them, and fields not set keep the defaults declared
 * here.
 */
package com.ixdador.platform.activity.permissions.entity;

import java.io.Serializable;

public class PermissionIntent implements Serializable {
    // OSS bucket 类型
    private int oos_bucket_type = 1;
    private boolean showImgDialog = true;
    /**
     * Separate from isMultiple, with its own setter; set_isMultiple leaves this flag unchanged.
     */
    private boolean multi_graph = false;
    /**
     * Null unless set_permissions is called; among the PermissionImgUtil entry points, only the
     * one that takes a permission array fills it.
     */
    private String[] permissions;
    // 是否 多图选择
    private boolean isMultiple = false;
    private boolean is_need_photopersenter = false;
    private boolean is_floating_window = false;
    private int photop_persenter_type = 0;
    /**
     * 0 until set_source is called; every builder in PermissionImgUtil sets it to 1.
     */
    private int source;
    private int objectkey_type = 1;
    private boolean multiple_steps = false;
    /**
     * Null unless setKefuEntity is called; its type must stay Serializable for the Intent extra.
     */
    private KefuEntity kefuEntity;
    /**
     * Defaults to 1; only the toPermissionsTransferAc overload taking a boolean and two ints
     * overrides it.
     */
    private int open_directly_type=1;
    public int getOos_bucket_type() {
        return oos_bucket_type;
    }

    public PermissionIntent setOos_bucket_type(int oos_bucket_type) {
        this.oos_bucket_type = oos_bucket_type;
        return this;
    }

    public PermissionIntent setShowImgDialog(boolean showImgDialog) {
        this.showImgDialog = showImgDialog;
        return this;
    }

    public PermissionIntent setOpen_directly_type(int open_directly_type) {
        this.open_directly_type = open_directly_type;
        return this;
    }

    public boolean isMulti_graph() {
        return multi_graph;
    }

    public boolean isShowImgDialog() {
        return showImgDialog;
    }

    public int getOpen_directly_type() {
        return open_directly_type;
    }

    /**
     * Off by default; written by setKefu and read through IsKefu.
     */
    private boolean isKefu = false;
    private String tag = "";

    public PermissionIntent setKefu(boolean kefu) {
        this.isKefu = kefu;
        return this;
    }

    public boolean IsKefu() {
        return isKefu;
    }

    public KefuEntity getKefuEntity() {
        return kefuEntity;
    }

    public PermissionIntent setKefuEntity(KefuEntity kefuEntity) {
        this.kefuEntity = kefuEntity;
        return this;
    }


    public String getTag() {
        return tag;
    }

    public PermissionIntent setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public PermissionIntent setIs_floating_window(boolean is_floating_window) {
        this.is_floating_window = is_floating_window;
        return this;
    }

    public boolean isIs_floating_window() {
        return is_floating_window;
    }

    public boolean isMultiple_steps() {
        return multiple_steps;
    }


    /*
     * @param u 权限
     *
     * */
    public PermissionIntent set_permissions(String[] u) {
        // Keeps the caller's array reference, so later changes to that array show through here.
        permissions = u;
        return this;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public PermissionIntent set_source(int type) {
        source = type;
        return this;
    }


    public int getSource() {
        return source;
    }


    public PermissionIntent set_is_need_photopersenter(boolean u) {
        is_need_photopersenter = u;
        return this;
    }

    public boolean isIs_need_photopersenter() {
        return is_need_photopersenter;
    }


    public PermissionIntent set_photop_persenter_type(int u) {
        photop_persenter_type = u;
        return this;
    }

    public int getPhotop_persenter_type() {
        return photop_persenter_type;
    }


    /*
     *
     *
     * @param u
     * 是否是多图
     *
     * */
    public PermissionIntent set_isMultiple(boolean u) {
        isMultiple = u;
        return this;
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    /**
     * Reads the same field as isMulti_graph.
     */
    public boolean is_multi_graph() {
        return multi_graph;
    }


    /**
     * objectkey 规则，见 PermissionImgUtil.getObjectkey
     * 1 = 按日期命名，2 = 随机字母命名
     */
    public int getObjectkey_type() {
        return objectkey_type;
    }

    public PermissionIntent set_multi_graph(boolean u) {
        multi_graph = u;
        return this;
    }

    /**
     * objectkey 规则，见 PermissionImgUtil.getObjectkey
     * 1 = 按日期命名，2 = 随机字母命名
     */
    public PermissionIntent set_objectkey_type(int type) {
        // Values other than 1 or 2 make PermissionImgUtil.getObjectkey return an empty key.
        objectkey_type = type;
        return this;
    }

    public PermissionIntent set_multiple_steps(boolean u) {
        multiple_steps = u;
        return this;
    }

}
