/*
 * Supplies a fixed timeout: every instance reports DEFAULT_TIMEOUT_MS from getCurrentTimeout, and
 * nothing changes the value after construction.
 */
package com.megvii.zhimasdk.volley;

/**
 * 默认重试策略：每个 Request 构造时都先装上它，超时时间固定为 DEFAULT_TIMEOUT_MS。
 */
public class DefaultRetryPolicy implements RetryPolicy {

    /** 默认超时时间（毫秒） */
    public static final int DEFAULT_TIMEOUT_MS = 2500;

    private final int currentTimeoutMs;

    public DefaultRetryPolicy() {
        this.currentTimeoutMs = DEFAULT_TIMEOUT_MS;
    }

    @Override
    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }
}
