/*
 * Stores a phone number against a user id as a LitePal model (columns phoneNumber, userId), like
 * GameRole.
 */
package com.ixdador.platform.bean;

import org.litepal.crud.DataSupport;

public class UserPhoneNumber extends DataSupport {
    private String phoneNumber;
    private String userId;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
