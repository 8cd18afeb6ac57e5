/*
 * Pairs a list of InternalPracticeBean entries with a recovery flag, both fixed at construction
 * because the class has no setters. The getter hands back the same list object, so adding to it
 * changes what this result holds, and serializing an instance succeeds only when the list entries
 * are serializable.
 */
package com.ixdador.platform.activity.release.releasepopup.Entity;

import com.ixdador.platform.activity.release.entity.InternalPracticeBean;

import java.io.Serializable;
import java.util.ArrayList;

public class PracticeResultEt implements Serializable {
    private ArrayList<InternalPracticeBean> practiceBeanArrayList;
    private boolean recovery;

    public PracticeResultEt(ArrayList<InternalPracticeBean> practiceBeanArrayList, boolean recovery) {
        this.practiceBeanArrayList = practiceBeanArrayList;
        this.recovery = recovery;
    }

    public ArrayList<InternalPracticeBean> getPracticeBeanArrayList() {
        return practiceBeanArrayList;
    }

    public boolean isRecovery() {
        return recovery;
    }

    @Override
    public String toString() {
        return "PracticeResultEt{" +
                "practiceBeanArrayList=" + practiceBeanArrayList +
                ", recovery=" + recovery +
                '}';
    }
}
