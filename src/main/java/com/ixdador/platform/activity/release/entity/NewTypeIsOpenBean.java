/*
 * Models a server reply whose Result holds three Integer switches, read through getters. There are
 * no setters, so Gson fills every field by reflection.
 */
package com.ixdador.platform.activity.release.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 功能：判断 大额、小额 和 7/15 是否开启
 */

public class NewTypeIsOpenBean implements Serializable {

    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private ResultDTO Result;
    /**
     * Declared as Object, so Gson builds whatever the JSON holds here, such as a map, a list, a
     * string, or a number read as Double.
     */
    @SerializedName("Result1")
    private Object Result1;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ResultDTO getResult() {
        return Result;
    }

    public Object getResult1() {
        return Result1;
    }

    public static class ResultDTO implements Serializable {
        /**
         * Each switch is boxed and stays null if its key is absent; unboxing a missing switch
         * throws NullPointerException.
         */
        @SerializedName("IsOpenBig")
        private Integer IsOpenBig;
        @SerializedName("IsOpenSmall")
        private Integer IsOpenSmall;
        @SerializedName("IsOpenMF")  //  7/15
        private Integer IsOpenMF;

        public Integer getIsOpenBig() {
            return IsOpenBig;
        }

        public Integer getIsOpenSmall() {
            return IsOpenSmall;
        }

        public Integer getIsOpenMF() {
            return IsOpenMF;
        }
    }
}
