// Stand-in for the OPPO/HeyTap push SDK's DataMessage (com.heytap.msp.push.mode), which no registry serves.
// A data message; with no HeyTap push service none ever arrives.
package com.heytap.msp.push.mode;

public class DataMessage {

    private String messageID;
    private int notifyID;
    private int type;
    private String title;
    private String content;

    public DataMessage(String messageID, int notifyID, int type, String title, String content) {
        this.messageID = messageID;
        this.notifyID = notifyID;
        this.type = type;
        this.title = title;
        this.content = content;
    }

    public String getMessageID() {
        return messageID;
    }

    public int getNotifyID() {
        return notifyID;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "DataMessage{messageID=" + messageID + ", notifyID=" + notifyID + ", type=" + type
                + ", title=" + title + ", content=" + content + "}";
    }
}
