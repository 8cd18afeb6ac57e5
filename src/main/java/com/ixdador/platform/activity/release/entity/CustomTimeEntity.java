/*
 * Holds the three string columns of a time picker as plain arrays. Setters store the array
 * reference they are given and getters return that same reference, so later changes to an array
 * passed in show through the getters.
 */
package com.ixdador.platform.activity.release.entity;

/**
 * 时间选择框的数据：左列（今天/明天），今天可选的时间，明天可选的时间（为 null 表示没有）
 */
public class CustomTimeEntity {

    private String[] leftDatas;
    private String[] todayDatas;
    private String[] tomorDatas;

    public String[] getLeftDatas() {
        return leftDatas;
    }

    public void setLeftDatas(String[] leftDatas) {
        this.leftDatas = leftDatas;
    }

    public String[] getTodayDatas() {
        return todayDatas;
    }

    public void setTodayDatas(String[] todayDatas) {
        this.todayDatas = todayDatas;
    }

    public String[] getTomorDatas() {
        return tomorDatas;
    }

    public void setTomorDatas(String[] tomorDatas) {
        this.tomorDatas = tomorDatas;
    }
}
