// Stand-in for the NERtc voice-room module's CustomAttachParser
// (com.netease.yunxin.nertc.nertcvoiceroom.model.custom), a NetEase demo module that no registry serves.
// Reads back the custom attachments written by toJson ({"type":..,"data":{..}}); unknown types give null.
package com.netease.yunxin.nertc.nertcvoiceroom.model.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        if (json == null) return null;
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.optJSONObject("data");
            if (object.optInt("type", -1) == DltGiveGiftMsg.TYPE && data != null) {
                return DltGiveGiftMsg.fromData(data);
            }
        } catch (JSONException e) {
            // 不是自定义消息
        }
        return null;
    }
}
