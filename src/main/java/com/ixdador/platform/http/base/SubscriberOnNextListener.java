/*
 * Listener receiving only each successful result item; errors and completion are not forwarded.
 */
package com.ixdador.platform.http.base;

/**
 * 数据请求成功回调接口
 */

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
