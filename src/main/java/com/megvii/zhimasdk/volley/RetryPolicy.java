package com.megvii.zhimasdk.volley;

/**
 * 请求的重试策略，Request.getTimeoutMs 每次都从它取当前的超时时间。
 */
public interface RetryPolicy {

    /**
     * @return 当前的超时时间（毫秒）
     */
    int getCurrentTimeout();
}
