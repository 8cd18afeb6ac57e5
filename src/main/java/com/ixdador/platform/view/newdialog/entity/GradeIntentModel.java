/*
 * A Serializable bundle of grade-selection parameters for one game, carried whole from one
 * component to another. It holds a game id, a grade type, a page type from
 * GradeCheckPresenters.GradeType, the start and end of a limit range, a checked grade value and
 * one flag for each range end, all read and written through plain accessors.
 */
package com.ixdador.platform.view.newdialog.entity;

import com.ixdador.platform.view.newdialog.presenters.GradeCheckPresenters;

import java.io.Serializable;

public class GradeIntentModel implements Serializable {
    private int gameId;

    /**
     * Defaults to 1, so a caller that never sets a grade type reads 1 rather than 0.
     */
    private int gradeType = 1;

    /**
     * Has no default and stays null until setPageType is called.
     */
    private GradeCheckPresenters.GradeType pageType;

    /**
     * The range and checked values start as empty strings, not null, and both range-end flags
     * below start false.
     */
    private String limitRangeStarValue = "";

    private String limitRangeEndValue = "";

    private String checkGradeValue = "";

    private boolean limitRangEndBack = false;

    private boolean limitRangStarBack = false;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getGradeType() {
        return gradeType;
    }

    public void setGradeType(int gradeType) {
        this.gradeType = gradeType;
    }

    public GradeCheckPresenters.GradeType getPageType() {
        return pageType;
    }

    public void setPageType(GradeCheckPresenters.GradeType pageType) {
        this.pageType = pageType;
    }

    public String getLimitRangeStarValue() {
        return limitRangeStarValue;
    }

    public void setLimitRangeStarValue(String limitRangeStarValue) {
        this.limitRangeStarValue = limitRangeStarValue;
    }

    public String getLimitRangeEndValue() {
        return limitRangeEndValue;
    }

    public void setLimitRangeEndValue(String limitRangeEndValue) {
        this.limitRangeEndValue = limitRangeEndValue;
    }

    public String getCheckGradeValue() {
        return checkGradeValue;
    }

    public void setCheckGradeValue(String checkGradeValue) {
        this.checkGradeValue = checkGradeValue;
    }

    public boolean isLimitRangEndBack() {
        return limitRangEndBack;
    }

    public void setLimitRangEndBack(boolean limitRangEndBack) {
        this.limitRangEndBack = limitRangEndBack;
    }

    public boolean isLimitRangStarBack() {
        return limitRangStarBack;
    }

    public void setLimitRangStarBack(boolean limitRangStarBack) {
        this.limitRangStarBack = limitRangStarBack;
    }
}
