/*
 * Stores a game account string against a user id as a LitePal model (columns userAccount, userId),
 * like GameRole.
 */
package com.ixdador.platform.bean;

import org.litepal.crud.DataSupport;

public class UserAccount extends DataSupport {
    private String userAccount;
    private String userId;

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
