/*
 * Read-only holder of an int Total, an untyped Data value, an int Tag and a Message. It has no
 * setters or constructor parameters, and Data must be type-checked before casting.
 */
package com.ixdador.platform.activity.user.account.bean;

import java.io.Serializable;

public class UserImgBean implements Serializable {

    private int Total;
    private Object Data;
    private int Tag;
    private String Message;

    public int getTotal() {
        return Total;
    }

    public Object getData() {
        return Data;
    }

    public int getTag() {
        return Tag;
    }

    public String getMessage() {
        return Message;
    }
}
