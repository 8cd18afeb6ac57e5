/*
 * Chainable holder for customer-service settings: a source title, staff, group and FAQ-group ids,
 * and a robot-first flag; ids default to 0, the flag to false and the title to an empty string.
 */
package com.ixdador.platform.activity.permissions.entity;

import java.io.Serializable;

/**
 * Serializable so it can travel inside PermissionIntent, which is put into an Intent as a
 * Serializable extra; a non-serializable field added here would break that.
 */
public class KefuEntity implements Serializable {
    private String sourceTitle = "";
    private long staffId;
    private long GroupId;
    private long faqGroupId;
    private boolean robotFirst;

    public KefuEntity setSourceTitle(String title) {
        sourceTitle = title;
        return this;
    }

    public KefuEntity setStaffId(long id) {
        staffId = id;
        return this;
    }

    public KefuEntity setGroupId(long groupid) {
        GroupId = groupid;
        return this;
    }

    public KefuEntity setFaqGroupId(long id) {
        faqGroupId = id;
        return this;
    }

    public KefuEntity setRobotFirst(boolean isrobot) {
        robotFirst = isrobot;
        return this;
    }


    public String getSourceTitle() {
        return sourceTitle;
    }

    public long getStaffId() {
        return staffId;
    }

    public long getFaqGroupId() {
        return faqGroupId;
    }

    public long getGroupId() {
        return GroupId;
    }

    public boolean isRobotFirst() {
        return robotFirst;
    }
}
