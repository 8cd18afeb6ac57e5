/*
 * Holds a return code, message and string result with no accessors; the nested ResultBean is
 * empty.
 */
package com.ixdador.platform.activity.user.help.entity;

import java.io.Serializable;

public class KefuEntity implements Serializable {

    private int ReturnCode;
    private String Message;
    private String Result;

    public static class ResultBean {
    }
}
