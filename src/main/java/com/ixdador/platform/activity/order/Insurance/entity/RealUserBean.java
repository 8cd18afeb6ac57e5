/*
 * Holds a parsed response with a ReturnCode, a Message and a list of entries that each carry a
 * real name and an ID card string. There are only getters, so the values come from deserialization
 * by field name.
 */
package com.ixdador.platform.activity.order.Insurance.entity;

import java.io.Serializable;
import java.util.List;

public class RealUserBean implements Serializable {

    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }


    public String getMessage() {
        return Message;
    }


    public List<ResultBean> getResult() {
        return Result;
    }


    public static class ResultBean implements Serializable{

        private String RealName;
        private String IDCard;

        public String getRealName() {
            return RealName;
        }

        public String getIDCard() {
            return IDCard;
        }
    }
}
