/*
 * Holds one child entry made of a check flag, an int childType that starts at 2, and head and
 * value strings that start empty. Each setter returns this, so calls chain; for example, new
 * YsChildEntity().setHead(h).setCheck(true) gives an entry whose childType is still 2 and whose
 * value is still "".
 */
package com.ixdador.platform.activity.release.releasepopup.Entity;

public class YsChildEntity {
    public boolean isCheck() {
        return check;
    }

    public YsChildEntity setCheck(boolean check) {
        this.check = check;
        return this;
    }

    private boolean check=false;

    public int getChildType() {
        return childType;
    }

    public YsChildEntity setChildType(int childType) {
        this.childType = childType;
        return this;
    }
    private int childType=2;

    public String getHead() {
        return head;
    }

    public YsChildEntity setHead(String head) {
        this.head = head;
        return this;
    }

    private String head = "";
    private String value = "";

    public String getValue() {
        return value;
    }

    public YsChildEntity setValue(String value) {
        this.value = value;
        return this;
    }


}
