/*
 * Holds a response whose Result is plain text and whose Result1 is a nested IntegralEt holding one
 * number. There are no @SerializedName annotations, so incoming keys must match the capitalised
 * field names as written.
 */
package com.ixdador.platform.activity.integral.entity;

import java.io.Serializable;

public class IntegralEntity implements Serializable {
  private Integer ReturnCode;
  private String Message;
  private String Result;
  private IntegralEt Result1;


  public Integer getReturnCode() {
    return ReturnCode;
  }

  public void setReturnCode(Integer returnCode) {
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

  public IntegralEt getResult1() {
    return Result1;
  }

  public void setResult1(IntegralEt result1) {
    Result1 = result1;
  }

}
