/*
 * Holds a result string and integer code with a tag, action, user id, two long tags, a type, two
 * boolean flags, a testing switch and two base addresses. build() returns a fresh instance and
 * every setter returns this, so a whole bean can be filled in one chained expression such as
 * build().setAction(a).setRecode(1). Fields start at usable defaults, so callers set only what
 * differs. No method reads one field to decide another, so the flags only matter to the code that
 * receives the bean.
 */
package com.ixdador.platform.entity;

import com.ixdador.platform.utils.Constants;

import java.io.Serializable;

public class ObsResultBean implements Serializable {

    private String result = "";

    private int recode = 0;

    private String tag = "";

    private String action = "";

    private boolean needUnescapeJava = false;

    /**
     * Defaults to true and is the only flag here that starts on; setNeedTimeStamp(false) turns it
     * off for this bean.
     */
    private boolean needTimeStamp = true;

    /**
     * Read through isTestingEnvironment() and written through setTestingEnvironment(), whose names
     * drop the field's is prefix.
     */
    private boolean isTestingEnvironment = false;

    /**
     * tag2, tag3 and type have no initializer, so they read as 0 until their setters run.
     */
    private long tag2;

    private long tag3;

    /**
     * Taken from Constants.HTTP_URL when the instance is created; setDomainUrl_Dong replaces it
     * for this bean only.
     */
    private String domainUrl_Dong = Constants.HTTP_URL;

    private int userid = 0;

    /**
     * Starts from Constants.HTTP_URLs, a different constant from the one behind domainUrl_Dong;
     * setTestDomain replaces it for this bean only.
     */
    private String testDomain = Constants.HTTP_URLs;

    private int type;

    public int getUserid() {
        return userid;
    }

    public ObsResultBean setUserid(int userid) {
        this.userid = userid;
        return this;
    }

    public String getDomainUrl_Dong() {
        return domainUrl_Dong;
    }

    public ObsResultBean setDomainUrl_Dong(String domainUrl_Dong) {
        this.domainUrl_Dong = domainUrl_Dong;
        return this;
    }

    /**
     * Same as new ObsResultBean(), and gives a chain of fluent setters a static starting point.
     */
    public static ObsResultBean build() {
        return new ObsResultBean();
    }
    public boolean isNeedTimeStamp() {
        return needTimeStamp;
    }

    public ObsResultBean setNeedTimeStamp(boolean needTimeStamp) {
        this.needTimeStamp = needTimeStamp;
        return this;
    }

    public boolean isNeedUnescapeJava() {
        return needUnescapeJava;
    }

    public ObsResultBean setTestingEnvironment(boolean testingEnvironment) {
        isTestingEnvironment = testingEnvironment;
        return this;
    }

    public ObsResultBean setTestDomain(String testDomain) {
        this.testDomain = testDomain;
        return this;
    }

    public ObsResultBean setNeedUnescapeJava(boolean needUnescapeJava) {
        this.needUnescapeJava = needUnescapeJava;
        return this;
    }

    public ObsResultBean setResult(String result) {
        this.result = result;
        return this;
    }

    public ObsResultBean setRecode(int recode) {
        this.recode = recode;
        return this;
    }

    public ObsResultBean setAction(String action) {
        this.action = action;
        return this;
    }

    public ObsResultBean setTag2(long tag2) {
        this.tag2 = tag2;
        return this;
    }

    public ObsResultBean setTag3(long tag3) {
        this.tag3 = tag3;
        return this;
    }

    public ObsResultBean setType(int type) {
        this.type = type;
        return this;
    }

    public String getAction() {
        return action;
    }

    public ObsResultBean setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getResult() {
        return result;
    }

    public int getRecode() {
        return recode;
    }

    public String getTag() {
        return tag;
    }

    public long getTag2() {
        return tag2;
    }

    public long getTag3() {
        return tag3;
    }

    public int getType() {
        return type;
    }

    public boolean isTestingEnvironment() {
        return isTestingEnvironment;
    }

    public String getTestDomain() {
        return testDomain;
    }
}
