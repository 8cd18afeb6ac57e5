// Stand-in for the NERtc voice-room module's room message (com.netease.yunxin.nertc.nertcvoiceroom.model),
// a NetEase demo module that no registry serves. A text line or a custom attachment sent in the room.
package com.netease.yunxin.nertc.nertcvoiceroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class VoiceRoomMessage {

    private final String account;
    private final String nick;
    private final String content;
    private final MsgAttachment attachment;

    public VoiceRoomMessage(String account, String nick, String content, MsgAttachment attachment) {
        this.account = account;
        this.nick = nick;
        this.content = content;
        this.attachment = attachment;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    /** 文本内容，自定义消息时为 null */
    public String getContent() {
        return content;
    }

    /** 自定义消息（如礼物），文本消息时为 null */
    public MsgAttachment getAttachment() {
        return attachment;
    }
}
