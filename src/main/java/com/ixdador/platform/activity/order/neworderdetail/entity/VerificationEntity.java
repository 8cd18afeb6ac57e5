/*
 * Holds a verification reply and splits its Result string on a vertical bar into an int time and a
 * lock id.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import java.io.Serializable;

public class VerificationEntity implements Serializable {

    private String LockID;
    private int ReturnCode;
    private String Message;
    // Holds "time|lockId" when both parts are present
    private String Result;
    private long Result1;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public String getResult() {
        return Result;
    }

    public int getTime() {
        // With Result "7|abc" the time is 7 and the lock id is "abc"; without a bar the getters
        // return -1 and an empty string. The bar is escaped because split takes a regex.
        if (Result != null && Result.contains("|")) {
            return Integer.parseInt(Result.split("\\|")[0]);
        }
        return -1;
    }

    public String getLockID() {
        if (Result != null && Result.contains("|")) {
            return Result.split("\\|")[1];
        }
        return "";
    }

    public long getResult1() {
        return Result1;
    }
}
