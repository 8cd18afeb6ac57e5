/*
 * Holds a reply with a return code, a message and a list of ShareOrderBean results. No field is
 * annotated, so JSON keys must match the field names exactly.
 */
package com.ixdador.platform.activity.order.neworderdetail.entity;

import com.ixdador.platform.activity.order.entity.ShareOrderBean;

import java.io.Serializable;
import java.util.List;

public class ShareEntity implements Serializable {

    private int ReturnCode;
    private String Message;
    private List<ShareOrderBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ShareOrderBean> getResult() {
        return Result;
    }
}
