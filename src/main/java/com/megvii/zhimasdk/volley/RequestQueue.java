/*
 * Tracks in-flight requests in a set guarded by its own lock.
 */
package com.megvii.zhimasdk.volley;

import java.util.HashSet;
import java.util.Set;

/**
 * 请求队列。请求结束时（Request.finish）通知所在的队列，队列把它从进行中的请求里移除。
 */
public class RequestQueue {

    /** 进行中的请求 */
    private final Set<Request<?>> currentRequests = new HashSet<Request<?>>();

    /**
     * 请求结束：从进行中的请求里移除。
     */
    void finish(Request<?> request) {
        // Locks on the set itself so concurrent finish calls cannot corrupt the HashSet; removing
        // a request that is not in the set does nothing.
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }
}
