/*
 * Describes one configured placement id for testing: its id string, a numeric type, a numeric test
 * status, a loaded flag and the SDK ad type to request it with.
 */
package com.ms.test_tools.bean;

import com.meishu.sdk.core.ad.AdType;

public class ConfigPidBean {

  private int pidType;
  private String pid;
  private int testStatus;
  private boolean isLoaded;
  /**
   * Starts as AdType.FEED_MIX until setAdType is called, while the other fields keep Java defaults
   * (0, null, false).
   */
  private AdType adType = AdType.FEED_MIX;
  private String mobileType;

  public int getPidType() {
    return pidType;
  }

  public void setPidType(int pidType) {
    this.pidType = pidType;
  }

  public String getPid() {
    return pid;
  }

  public void setPid(String pid) {
    this.pid = pid;
  }

  public boolean isLoaded() {
    return isLoaded;
  }

  public void setLoaded(boolean loaded) {
    isLoaded = loaded;
  }

  public int getTestStatus() {
    return testStatus;
  }

  public void setTestStatus(int testStatus) {
    this.testStatus = testStatus;
  }

  public AdType getAdType() {
    return adType;
  }

  public void setAdType(AdType adType) {
    this.adType = adType;
  }

}
