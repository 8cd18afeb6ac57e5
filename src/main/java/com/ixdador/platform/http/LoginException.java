/*
 * Checked exception that carries only an integer error code, read back through getCode.
 */
package com.ixdador.platform.http;

public class LoginException extends Exception {
    private int code;

    public LoginException(int errcode) {
        code = errcode;
    }

    public int getCode() {
        return code;
    }
}
