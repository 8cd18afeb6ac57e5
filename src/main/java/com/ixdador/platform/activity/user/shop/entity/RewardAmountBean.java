/*
 * Holds the reply of the earnings summary call: a return code, a message and a list whose entries
 * each carry the current month's, last month's and withdrawn earnings as strings.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.util.List;

/**
 * 收益汇总（mallTwo/GetRewardAmount）
 * 商城接口（mallTwo）的回复：外层 ReturnCode / Message / Result，条目字段名全小写，同服务器的 JSON。
 */
public class RewardAmountBean {

    private int ReturnCode;
    private String Message;
    /**
     * Declared as a list even for a summary, so guard against null and an empty list before
     * reading the first entry.
     */
    private List<ResultBean> Result;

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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> result) {
        Result = result;
    }

    public static class ResultBean {

        /**
         * All three amounts are strings. Parse them, for example with new BigDecimal("12.50"),
         * before adding or comparing them, because "9.00" sorts after "12.50" as text.
         */
        private String currentmonthrewardamount;
        private String lastmonthrewardamount;
        private String withdrawalrewardamount;

        public String getCurrentmonthrewardamount() {
            return currentmonthrewardamount;
        }

        public void setCurrentmonthrewardamount(String currentmonthrewardamount) {
            this.currentmonthrewardamount = currentmonthrewardamount;
        }

        public String getLastmonthrewardamount() {
            return lastmonthrewardamount;
        }

        public void setLastmonthrewardamount(String lastmonthrewardamount) {
            this.lastmonthrewardamount = lastmonthrewardamount;
        }

        public String getWithdrawalrewardamount() {
            return withdrawalrewardamount;
        }

        public void setWithdrawalrewardamount(String withdrawalrewardamount) {
            this.withdrawalrewardamount = withdrawalrewardamount;
        }
    }
}
