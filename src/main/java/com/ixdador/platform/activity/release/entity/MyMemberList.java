/*
 * Pairs a record count with a list of InternalPracticeBean entries; the count is an int that
 * starts at 0, and the list stays null until it is set.
 */
package com.ixdador.platform.activity.release.entity;

import java.util.List;

public class MyMemberList {

    private int RecordCount;
    private List<InternalPracticeBean> MyMemberList;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public List<InternalPracticeBean> getMyMemberList() {
        return MyMemberList;
    }

    public void setMyMemberList(List<InternalPracticeBean> MyMemberList) {
        this.MyMemberList = MyMemberList;
    }

}
