/*
 * Carries a dialog's outcome as an int code plus an optional string. The setters return the
 * instance, so a result can be built in one chained expression, and being Serializable lets it
 * travel in a Bundle.
 */
package com.ixdador.platform.view.newdialog.entity;

import java.io.Serializable;

/**
 * 对话框的结果：resultCode 表示点了哪个按钮（由各对话框约定），data 为附带的数据。
 */
public class DialogResultEntity implements Serializable {
    private int resultCode;
    private String data;

    public int getResultCode() {
        return resultCode;
    }

    public DialogResultEntity setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public String getData() {
        return data;
    }

    public DialogResultEntity setData(String data) {
        this.data = data;
        return this;
    }
}
