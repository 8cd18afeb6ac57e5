/*
 * Holds a return code, result text and message as plain mutable properties, which stay 0 or null
 * until their setters run.
 */
package com.ixdador.platform.entity;

public class OneKey {

    private int ReturnCode;
    private String Result;
    private String Message;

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

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}
}
