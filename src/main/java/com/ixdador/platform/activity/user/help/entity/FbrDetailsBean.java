/*
 * Holds one message in a feedback conversation: its body text, attached image addresses, send date
 * and the sender's login name, through plain accessors.
 */
package com.ixdador.platform.activity.user.help.entity;

import java.io.Serializable;
import java.util.List;

public class FbrDetailsBean implements Serializable {
    private String body;
    /**
     * Stays null until setImgList is called, so readers cannot assume an empty list.
     */
    private List<String> imgList;
    private String sendDate;
    private String U_LoginName;

    public List<String> getImgList() {
        return imgList;
    }

    public String getBody() {
        return body;
    }

    public String getSendDate() {
        return sendDate;
    }

    public String getU_LoginName() {
        return U_LoginName;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setU_LoginName(String u_LoginName) {
        this.U_LoginName = u_LoginName;
    }
}
