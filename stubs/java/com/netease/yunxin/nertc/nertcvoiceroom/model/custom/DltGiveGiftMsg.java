// Stand-in for the NERtc voice-room module's gift message (com.netease.yunxin.nertc.nertcvoiceroom.model.custom),
// a NetEase demo module that no registry serves. A custom room message for a gift, written out as JSON.
package com.netease.yunxin.nertc.nertcvoiceroom.model.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class DltGiveGiftMsg implements MsgAttachment {

    /** 自定义消息类型：送礼 */
    public static final int TYPE = 1;

    private String acceptName;
    private String giftName;
    private int giftNum;
    private String sendName;
    private String svgData;
    private String svgId;

    public String getAcceptName() {
        return acceptName;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSvgData() {
        return svgData;
    }

    public void setSvgData(String svgData) {
        this.svgData = svgData;
    }

    public String getSvgId() {
        return svgId;
    }

    public void setSvgId(String svgId) {
        this.svgId = svgId;
    }

    JSONObject toData() throws JSONException {
        return new JSONObject()
                .put("acceptName", acceptName)
                .put("giftName", giftName)
                .put("giftNum", giftNum)
                .put("sendName", sendName)
                .put("svgData", svgData)
                .put("svgId", svgId);
    }

    static DltGiveGiftMsg fromData(JSONObject data) {
        DltGiveGiftMsg msg = new DltGiveGiftMsg();
        msg.acceptName = data.optString("acceptName", null);
        msg.giftName = data.optString("giftName", null);
        msg.giftNum = data.optInt("giftNum");
        msg.sendName = data.optString("sendName", null);
        msg.svgData = data.optString("svgData", null);
        msg.svgId = data.optString("svgId", null);
        return msg;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("type", TYPE).put("data", toData()).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
