/*
 * Describes one task item and, by extending LitePal's DataSupport, can be stored as a row in the
 * local LitePal database. The unnumbered fields, together with intputValue1 and intputValue2,
 * describe one input group; the fields ending in 3, with inputSuffix and intputShowLine, describe
 * another. The child lists are kept as plain Strings, which LitePal maps to text columns. Every
 * setter returns this, so an item can be built with build() followed by a chain of setters.
 */
package com.ixdador.platform.activity.release.releasepopup.Entity;

import org.litepal.crud.DataSupport;

public class YsTaskEntity extends DataSupport {


    /**
     * Does the same as the implicit no-arg constructor, which LitePal also needs to create objects
     * for rows it reads back; it lets a setter chain start in a single expression.
     */
    public static YsTaskEntity build() {
        return new YsTaskEntity();
    }

    public int getInputMax3() {
        return inputMax3;
    }

    public YsTaskEntity setInputMax3(int inputMax3) {
        this.inputMax3 = inputMax3;
        return this;
    }

    public int getInputMix3() {
        return inputMix3;
    }

    public YsTaskEntity setInputMix3(int inputMix3) {
        this.inputMix3 = inputMix3;
        return this;
    }

    public String getHint3() {
        return hint3;
    }

    public YsTaskEntity setHint3(String hint3) {
        this.hint3 = hint3;
        return this;
    }

    public String getIntputValue3() {
        return intputValue3;
    }

    public YsTaskEntity setIntputValue3(String intputValue3) {
        this.intputValue3 = intputValue3;
        return this;
    }

    public String getHeadTitle3() {
        return headTitle3;
    }

    public YsTaskEntity setHeadTitle3(String headTitle3) {
        this.headTitle3 = headTitle3;
        return this;
    }

    /**
     * Both limits start at 0 and are stored exactly as set, with no check of one against the
     * other.
     */
    private int inputMax3;
    private int inputMix3;
    private String intputValue3 = "";
    private String headTitle3 = "";
    private String hint3 = "";

    public int getIntputShowLine() {
        return intputShowLine;
    }

    public YsTaskEntity setIntputShowLine(int intputShowLine) {
        this.intputShowLine = intputShowLine;
        return this;
    }

    /**
     * Starts at 2, and nothing in this class changes it except the setter.
     */
    private int intputShowLine = 2;


    public String getInputSuffix() {
        return inputSuffix;
    }

    public YsTaskEntity setInputSuffix(String inputSuffix) {
        this.inputSuffix = inputSuffix;
        return this;
    }

    /**
     * This default and the one for suffix are non-empty text, so a fresh item already has both
     * suffixes without any setter being called.
     */
    private String inputSuffix = "等级";

    public YsTaskEntity setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
        return this;
    }

    public YsTaskEntity setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public YsTaskEntity setCheck(boolean check) {
        this.check = check;
        return this;
    }

    public YsTaskEntity setType(int type) {
        this.type = type;
        return this;
    }

    public YsTaskEntity setInputMax(int inputMax) {
        this.inputMax = inputMax;
        return this;
    }

    public YsTaskEntity setInputMix(int inputMix) {
        this.inputMix = inputMix;
        return this;
    }

    public YsTaskEntity setChildPopList(String childPopList) {
        this.childPopList = childPopList;
        return this;
    }

    /**
     * The name starts with a lower-case c, unlike getCheckChildPopList; both methods work on the
     * same checkChildPopList field.
     */
    public YsTaskEntity setcheckChildPopList(String checkChildPopList) {
        this.checkChildPopList = checkChildPopList;
        return this;
    }

    public String getIntputValue1() {
        return intputValue1;
    }

    public YsTaskEntity setIntputValue1(String intputValue1) {
        this.intputValue1 = intputValue1;
        return this;
    }

    public String getIntputValue2() {
        return intputValue2;
    }

    public YsTaskEntity setIntputValue2(String intputValue2) {
        this.intputValue2 = intputValue2;
        return this;
    }

    public String getSuffix() {
        return suffix;
    }

    public YsTaskEntity setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    private String suffix = "级";
    private String intputValue1 = "";
    private String intputValue2 = "";

    public String getCheckChildPopList() {
        return checkChildPopList;
    }

    public String getChildTaskProList() {
        return childTaskProList;
    }

    public YsTaskEntity setChildTaskProList(String childTaskProList) {
        this.childTaskProList = childTaskProList;
        return this;
    }

    /**
     * The three list fields are Strings with no initializer, so they read null until set, unlike
     * the other String fields, which start with text or "".
     */
    private String childTaskProList;
    private String headTitle = "";
    /**
     * hint starts as non-empty text, while headTitle starts empty.
     */
    private String hint = "请选择";
    private int type;
    private boolean check = false;
    private int inputMax;
    private int inputMix;
    private String childPopList;
    private String checkChildPopList;

    public String getHeadTitle() {
        return headTitle;
    }

    public String getHint() {
        return hint;
    }

    public int getType() {
        return type;
    }

    public boolean isCheck() {
        return check;
    }

    public int getInputMax() {
        return inputMax;
    }

    public int getInputMix() {
        return inputMix;
    }

    public String getChildPopList() {
        return childPopList;
    }
}
