/*
 * Holds a response laid out the opposite way to IntegralEntity: Result is a nested IntegralEt
 * holding one number and Result1 is plain text. With no annotations, keys bind to the field names
 * as written; all four fields have getters and setters.
 */
package com.ixdador.platform.activity.integral.entity;

import java.io.Serializable;

public class SignInPriceEntity implements Serializable {

  private Integer ReturnCode;
  private String Message;
  private IntegralEt Result;
  private String Result1;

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

  public IntegralEt getResult() {
    return Result;
  }

  public void setResult(IntegralEt result) {
    Result = result;
  }

  public String getResult1() {
    return Result1;
  }

  public void setResult1(String result1) {
    Result1 = result1;
  }

}
