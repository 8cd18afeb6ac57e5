/*
 * Holds the decoded reply of the wallet-advertisement call, with Result as a plain list of
 * strings.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.util.List;

/**
 * 钱包页广告（mallTwo/GetWalletAdvertisement）：Result 第一项是图片地址，第二项是点击打开的地址
 */
public class WalletBean {

    private int ReturnCode;
    private String Message;
    /**
     * Entries are read by position, so a reader needs a size of at least 2 before get(1). A
     * shorter or null list carries no usable link.
     */
    private List<String> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int returnCode) {
        ReturnCode = returnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<String> getResult() {
        return Result;
    }

    public void setResult(List<String> result) {
        Result = result;
    }
}
