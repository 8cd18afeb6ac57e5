/*
 * Pairs a head string with a hint string, both empty rather than null by default; each setter
 * returns this, so an instance can be built as new MixPayChannelModel().setHead(a).setHint(b).
 */
package com.ixdador.platform.view.newdialog.entity;

public class MixPayChannelModel {
    private String head = "";
    private String hint = "";

    public String getHead() {
        return head;
    }

    public MixPayChannelModel setHead(String head) {
        this.head = head;
        return this;
    }

    public String getHint() {
        return hint;
    }

    public MixPayChannelModel setHint(String hint) {
        this.hint = hint;
        return this;
    }
}
