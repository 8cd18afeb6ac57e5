/*
 * Response model of a return code, a message and a list of rule and content rows, with getters
 * only.
 */
package com.ixdador.platform.activity.release.entity;

import java.io.Serializable;
import java.util.List;

public class RuleInfo implements Serializable {

    /**
     * A primitive int, so it reads 0, not null, when never assigned.
     */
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

        private String Rule;
        private String Content;

        public String getRule() {
            return Rule;
        }

        public String getContent() {
            return Content;
        }
    }
}
