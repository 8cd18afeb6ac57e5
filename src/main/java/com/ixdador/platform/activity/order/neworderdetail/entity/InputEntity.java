/*
 * Bundles the settings for an input dialog: its type, a maximum count, input limits, headings,
 * hints, a grade range and end keys, mostly kept in pairs for two inputs. Values come either from
 * the fourteen-argument constructor or from the no-arg constructor followed by setters. The
 * getters return them unchanged and nothing checks ranges.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

public class InputEntity {
    //弹框类型
    private int dialogType = 1;
    //最大多少人
    private int maxCount = 0;
    //对应的输入限制
    private int maxInput1 = 0;
    private int maxInput2 = 0;
    /**
     * mixInput and mixInput2 default to -1, while the max limits default to 0. An entity built
     * with the no-arg constructor therefore reads -1 here until a setter runs.
     */
    private int mixInput = -1;
    private int mixInput2 = -1;
    //对应的大标题
    private String head1 = "";
    private String head2 = "";
    //对应的提示
    private String hint1 = "";
    private String hint2 = "";
    //显示多少到多少
    private String startGrade = "";
    private String endGrade = "";

    /**
     * The end keys default to empty strings, like the headings and hints, so no string getter
     * returns null for a default-built entity.
     */
    private String endKey1 = "";
    private String endKey2 = "";


    /**
     * The arguments are positional and many share a type, so swapping head1 and hint1, or
     * maxInput1 and mixInput, still compiles. The order must match: type, count, two max limits,
     * two mix limits, two heads, two hints, start and end grade, then two end keys.
     */
    public InputEntity(int dialogType, int maxCount, int maxInput1, int maxInput2, int mixInput, int mixInput2, String head1, String head2, String hint1, String hint2, String startGrade, String endGrade, String endKey1, String endKey2) {
        this.dialogType = dialogType;
        this.maxCount = maxCount;
        this.maxInput1 = maxInput1;
        this.maxInput2 = maxInput2;
        this.mixInput = mixInput;
        this.mixInput2 = mixInput2;
        this.head1 = head1;
        this.head2 = head2;
        this.hint1 = hint1;
        this.hint2 = hint2;
        this.startGrade = startGrade;
        this.endGrade = endGrade;
        this.endKey1 = endKey1;
        this.endKey2 = endKey2;
    }


    public InputEntity() {
    }

    public String getEndKey1() {
        return endKey1;
    }

    public void setEndKey1(String endKey1) {
        this.endKey1 = endKey1;
    }

    public String getEndKey2() {
        return endKey2;
    }

    public void setEndKey2(String endKey2) {
        this.endKey2 = endKey2;
    }

    public int getMixInput2() {
        return mixInput2;
    }

    public void setMixInput2(int mixInput2) {
        this.mixInput2 = mixInput2;
    }

    public int getMixInput() {
        return mixInput;
    }

    public void setMixInput(int mixInput) {
        this.mixInput = mixInput;
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxInput1() {
        return maxInput1;
    }

    public void setMaxInput1(int maxInput1) {
        this.maxInput1 = maxInput1;
    }

    public int getMaxInput2() {
        return maxInput2;
    }

    public void setMaxInput2(int maxInput2) {
        this.maxInput2 = maxInput2;
    }

    public String getHead1() {
        return head1;
    }

    public void setHead1(String head1) {
        this.head1 = head1;
    }

    public String getHead2() {
        return head2;
    }

    public void setHead2(String head2) {
        this.head2 = head2;
    }

    public String getHint1() {
        return hint1;
    }

    public void setHint1(String hint1) {
        this.hint1 = hint1;
    }

    public String getHint2() {
        return hint2;
    }

    public void setHint2(String hint2) {
        this.hint2 = hint2;
    }

    public String getStartGrade() {
        return startGrade;
    }

    public void setStartGrade(String startGrade) {
        this.startGrade = startGrade;
    }

    public String getEndGrade() {
        return endGrade;
    }

    public void setEndGrade(String endGrade) {
        this.endGrade = endGrade;
    }


}
