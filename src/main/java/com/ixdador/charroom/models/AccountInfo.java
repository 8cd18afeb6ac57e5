/*
 * Public-field holder for an IM account name, token and nickname; ImLoginPresenter fills it
 * through the three-argument constructor.
 */
package com.ixdador.charroom.models;

/**
 * 云信登录用的账号
 */
public class AccountInfo {

    public String account;
    public String token;
    public String nick;

    public AccountInfo() {
    }

    public AccountInfo(String account, String token, String nick) {
        this.account = account;
        this.token = token;
        this.nick = nick;
    }
}
