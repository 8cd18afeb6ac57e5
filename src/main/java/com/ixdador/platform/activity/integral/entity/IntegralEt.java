/*
 * Wraps a single boxed Number, null until set, which other responses nest as a result object.
 */
package com.ixdador.platform.activity.integral.entity;

import java.io.Serializable;

public class IntegralEt implements Serializable {

  private Integer Number;

  public Integer getNumber() {
    return Number;
  }

  public void setNumber(Integer number) {
    Number = number;
  }
}
