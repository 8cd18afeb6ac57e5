/*
 * A read-only holder for an insurance price reply. Each ResultBean pairs a premium Price with a
 * Default flag, and Result1 is a separate string flag from the same reply.
 */
package com.ixdador.platform.activity.release.entity;

import java.util.List;

/**
 * 保险价格档位的返回：Result 为可选的保费档位（Default 为 1 的是默认选中的），
 * Result1 为 "1" 时承保方为中国人民保险（否则为中国人寿保险）
 */
public class InsPriceEntity {

    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;
    private String Result1;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public String getResult1() {
        return Result1;
    }

    public static class ResultBean {
        private int Price;
        /**
         * An int flag, which reads 0 when it is never filled.
         */
        private int Default;

        public int getPrice() {
            return Price;
        }

        public int getDefault() {
            return Default;
        }
    }
}
