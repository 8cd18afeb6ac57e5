/*
 * Holds a single immutable string message; getInstance builds a new wrapper on every call.
 */
package com.ixdador.platform.activity.order.neworderdetail;

public class MessageWrap {
    public final String message;

    private MessageWrap(String message) {
        this.message = message;
    }

    public static MessageWrap getInstance(String msg) {
        return new MessageWrap(msg);
    }
}
