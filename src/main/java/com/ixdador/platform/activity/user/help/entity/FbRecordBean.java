/*
 * Holds one feedback record: its ID, type, order serial number, rating, source, text, creation and
 * reply times, and a reply flag. Each field is set and read through a plain accessor with no
 * checks.
 */
package com.ixdador.platform.activity.user.help.entity;

import java.io.Serializable;

public class FbRecordBean implements Serializable {
    /**
     * The capitalized field names match the keys of FeedBackByIdEntity.ResultDTO, which carries
     * the same nine values.
     */
    private String TypeID;
    private String ODSerialNo;
    private String Star;
    private String ID;
    private String Source;
    private String Feedback;
    private String CreateDate;
    /**
     * Unlike the Integer in FeedBackByIdEntity.ResultDTO, this primitive reads 0 when never set,
     * not null.
     */
    private int HaveReply;
    private String ReplyTime;

    public void setTypeID(String typeID) {
        TypeID = typeID;
    }

    public void setODSerialNo(String ODSerialNo) {
        this.ODSerialNo = ODSerialNo;
    }

    public void setStar(String star) {
        Star = star;
    }

    public String getTypeID() {
        return TypeID;
    }

    public String getODSerialNo() {
        return ODSerialNo;
    }

    public String getStar() {
        return Star;
    }

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        this.Source = source;
    }

    public String getFeedback() {
        return Feedback;
    }

    public void setFeedback(String feedback) {
        this.Feedback = feedback;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        this.CreateDate = createDate;
    }

    public int getHaveReply() {
        return HaveReply;
    }

    public void setHaveReply(int haveReply) {
        this.HaveReply = haveReply;
    }

    public String getReplyTime() {
        return ReplyTime;
    }

    public void setReplyTime(String replyTime) {
        this.ReplyTime = replyTime;
    }
}
