/*
 * Groups four lists, pub, acc, pub_cancel and acc_cancel, whose entries each pair a status code
 * (the first two) or a cancel status code (the last two) with an iCount value. All four lists and
 * every entry are plain mutable holders with getters and setters.
 */
package com.ixdador.platform.activity.order.entity;

import java.util.List;

/**
 * The class is not Serializable, and a list left unset reads as null rather than empty, so callers
 * must null-check before iterating.
 */
public class LevelOrderCount {

    private List<PubBean> pub;
    private List<AccBean> acc;
    private List<PubCancelBean> pub_cancel;
    private List<AccCancelBean> acc_cancel;


    public List<PubBean> getPub() {
        return pub;
    }

    public void setPub(List<PubBean> pub) {
        this.pub = pub;
    }

    public List<AccBean> getAcc() {
        return acc;
    }

    public void setAcc(List<AccBean> acc) {
        this.acc = acc;
    }

    public List<PubCancelBean> getPub_cancel() {
        return pub_cancel;
    }

    public void setPub_cancel(List<PubCancelBean> pub_cancel) {
        this.pub_cancel = pub_cancel;
    }

    public List<AccCancelBean> getAcc_cancel() {
        return acc_cancel;
    }

    public void setAcc_cancel(List<AccCancelBean> acc_cancel) {
        this.acc_cancel = acc_cancel;
    }

    /**
     * PubBean and AccBean have identical fields, as do PubCancelBean and AccCancelBean, but they
     * are distinct types, so a List<PubBean> cannot be passed to setAcc without converting each
     * entry.
     */
    public static class PubBean {

        private int Status;
        private int iCount;

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        /**
         * The getter is getICount while the field is iCount; java.beans introspection keeps the
         * name "ICount" because its first two letters are capitals, so property-name lookups must
         * use that spelling.
         */
        public int getICount() {
            return iCount;
        }

        public void setICount(int iCount) {
            this.iCount = iCount;
        }
    }

    public static class AccBean {
        private int Status;
        private int iCount;

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getICount() {
            return iCount;
        }

        public void setICount(int iCount) {
            this.iCount = iCount;
        }
    }

    public static class PubCancelBean {

        private int CancelStatus;
        private int iCount;

        public int getCancelStatus() {
            return CancelStatus;
        }

        public void setCancelStatus(int CancelStatus) {
            this.CancelStatus = CancelStatus;
        }

        public int getICount() {
            return iCount;
        }

        public void setICount(int iCount) {
            this.iCount = iCount;
        }
    }

    public static class AccCancelBean {

        private int CancelStatus;
        private int iCount;

        public int getCancelStatus() {
            return CancelStatus;
        }

        public void setCancelStatus(int CancelStatus) {
            this.CancelStatus = CancelStatus;
        }

        public int getICount() {
            return iCount;
        }

        public void setICount(int iCount) {
            this.iCount = iCount;
        }
    }
}
