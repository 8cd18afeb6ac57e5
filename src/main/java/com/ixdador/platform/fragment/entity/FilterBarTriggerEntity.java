/*
 * Fluent carrier of a method name and three parameters: creat() makes an empty instance, and each
 * setter returns the same object so calls can be chained.
 */
package com.ixdador.platform.fragment.entity;

public class FilterBarTriggerEntity {
    /**
     * The string fields start as empty strings, so their getters return "" rather than null unless
     * a setter is given null.
     */
    private String methodName = "";
    private String parma1 = "";
    private String parma2 = "";
    private int parma3;

    public static FilterBarTriggerEntity creat() {
        return new FilterBarTriggerEntity();
    }


    public String getMethodName() {
        return methodName;
    }

    public FilterBarTriggerEntity setMethodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public String getParma1() {
        return parma1;
    }

    public FilterBarTriggerEntity setParma1(String parma1) {
        this.parma1 = parma1;
        return this;
    }

    public String getParma2() {
        return parma2;
    }

    public FilterBarTriggerEntity setParma2(String parma2) {
        this.parma2 = parma2;
        return this;
    }

    public int getParma3() {
        return parma3;
    }

    public FilterBarTriggerEntity setParma3(int parma3) {
        this.parma3 = parma3;
        return this;
    }

    @Override
    public String toString() {
        // With creat().setMethodName("load").setParma3(2), this yields
        // FilterBarTriggerEntity{methodName='load', parma1='', parma2='', parma3=2}, since the
        // string fields start empty and parma3 starts at 0.
        return "FilterBarTriggerEntity{" +
                "methodName='" + methodName + '\'' +
                ", parma1='" + parma1 + '\'' +
                ", parma2='" + parma2 + '\'' +
                ", parma3=" + parma3 +
                '}';
    }
}
