/*
 * Response with a return code, a message and a list of ResultBean entries, each giving an on-off
 * flag, an end date and a message count.
 */
package com.ixdador.platform.activity.vip.entity;

import java.io.Serializable;
import java.util.List;

/**
 *   des:Vip短信服务
 */
public class VipEmsEntity {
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

    /**
     * Only this nested class is Serializable; the outer response is not.
     */
    public static class ResultBean implements Serializable{
        private int VipOnOff;
        private String VipSmsEndDate;
        private int VipSmsCount;

        public int getVipOnOff() {
            return VipOnOff;
        }

        public int getVipSmsCount() {
            return VipSmsCount;
        }

        public String getVipSmsEndDate() {
            return VipSmsEndDate;
        }
    }
}
