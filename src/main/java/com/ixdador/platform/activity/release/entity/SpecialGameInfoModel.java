/*
 * A chainable model for one input row: a head text, input bounds, a right-side hint, a layout
 * type, a value and a list of checked items. Build() returns a new instance and every setter
 * returns this, so a row can be made in one expression.
 */
package com.ixdador.platform.activity.release.entity;

import java.util.List;

public class SpecialGameInfoModel  {

    /**
     * Same as new SpecialGameInfoModel(); for example, Build().setMaxInput(20).setMixInput(2)
     * yields one instance holding 20 and 2.
     */
    public static SpecialGameInfoModel Build(){
     return    new SpecialGameInfoModel();
    }
    private String headStr ;//标题

    /**
     * maxInput and mixInput both start at 0, and neither setter compares them, so nothing stops
     * mixInput from exceeding maxInput.
     */
    private  int maxInput;//输入最大字节

    private  int mixInput;//输入最小字节

    private  String rightHint;//右边提示文字

    /**
     * rightLayType starts at 1, value at an empty string, and checkList further down at null.
     */
    private  int rightLayType  = 1;

    private  String value = "";

    public  int getMaxInput() {
        return maxInput;
    }

    public SpecialGameInfoModel setMaxInput(int maxInput) {
        this.maxInput = maxInput;
        return this;
    }

    public int getMixInput() {
        return mixInput;
    }

    public SpecialGameInfoModel setMixInput(int mixInput) {
        this.mixInput = mixInput;
        return this;
    }



    public String getHeadStr() {
        return headStr;
    }

    public SpecialGameInfoModel setHeadStr(String headStr) {
        this.headStr = headStr;
        return this;
    }

    public String getRightHint() {
        return rightHint;
    }

    public SpecialGameInfoModel setRightHint(String rightHint) {
        this.rightHint = rightHint;
        return this;
    }

    public int getRightLayType() {
        return rightLayType;
    }

    public SpecialGameInfoModel setRightLayType(int rightLayType) {
        this.rightLayType = rightLayType;
        return this;
    }

    public String getValue() {
        return value;
    }

    public SpecialGameInfoModel setValue(String value) {
        this.value = value;
        return this;
    }

    private List<String> checkList;//选中项

    public List<String> getCheckList() {
        return checkList;
    }

    public SpecialGameInfoModel setCheckList(List<String> checkList) {
        this.checkList = checkList;
        return this;
    }
}
