/*
 * Listener receiving each result item and any error, but not completion.
 */
package com.ixdador.platform.http.base;

/**
 * 数据请求成功和失败回调接口
 */

public interface SubscriberOnNextAndErrorListener<T> {
    void onNext(T t);

    void onError(Throwable e);

}
