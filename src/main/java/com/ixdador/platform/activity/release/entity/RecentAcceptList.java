/*
 * Pairs a record count with a list of InternalPracticeBean entries, the same shape as
 * MyMemberList; the count defaults to 0 and the list to null.
 */
package com.ixdador.platform.activity.release.entity;

import java.util.List;

public class RecentAcceptList {

    private int RecordCount;
    private List<InternalPracticeBean> RecentAcceptList;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public List<InternalPracticeBean> getRecentAcceptList() {
        return RecentAcceptList;
    }

    public void setRecentAcceptList(List<InternalPracticeBean> RecentAcceptList) {
        this.RecentAcceptList = RecentAcceptList;
    }


}
