/*
 * Plain holder for one list item: a head text, a condition text, an end text and an int item type.
 * The only constructor assigns all four from its arguments, null included, so the empty-string
 * initial values of headStr and condition never survive construction.
 */
package com.ixdador.platform.activity.user.dllevle.entity;

public class SecTaskEntity {
    private String headStr = "";
    private String condition = "";
    private String endStr;
    private int itemType;

    public SecTaskEntity(String headStr,String condition,int itemType,String endStr){
        this.headStr = headStr;
        this.itemType = itemType;
        this.condition = condition;
        this.endStr = endStr;
    }

    @Override
    public String toString() {
        return "SecTaskEntity{" +
                "headStr='" + headStr + '\'' +
                ", condition='" + condition + '\'' +
                ", endStr='" + endStr + '\'' +
                ", itemType=" + itemType +
                '}';
    }

    public String getHeadStr() {
        return headStr;
    }

    public void setHeadStr(String headStr) {
        this.headStr = headStr;
    }

    public String getCondition() {
        return condition;
    }


    public String getEndStr() {
        return endStr;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Only itemType and headStr have setters; condition and endStr are fixed once the object is
     * built.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

}
