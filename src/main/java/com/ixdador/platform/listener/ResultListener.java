/*
 * Callback for an operation ending with a code and a message, or an error message.
 */
package com.ixdador.platform.listener;

public interface ResultListener {
    void complete(String code, String msg);
    void error(String msg);
}
