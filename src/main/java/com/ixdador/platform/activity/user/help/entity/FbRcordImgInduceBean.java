/*
 * Pairs a piece of display text with the feedback record it belongs to, using plain getters and
 * setters and no logic of its own.
 */
package com.ixdador.platform.activity.user.help.entity;

import java.io.Serializable;

public class FbRcordImgInduceBean implements Serializable {

    CharSequence charSequence;
    FbRecordBean fbRecordBean;

    public CharSequence getCharSequence() {
        return charSequence;
    }

    public void setCharSequence(CharSequence charSequence) {
        this.charSequence = charSequence;
    }

    public FbRecordBean getFbRecordBean() {
        return fbRecordBean;
    }

    public void setFbRecordBean(FbRecordBean fbRecordBean) {
        this.fbRecordBean = fbRecordBean;
    }
}
