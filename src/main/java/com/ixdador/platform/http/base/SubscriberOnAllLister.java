/*
 * Listener receiving every event of a request: each item, any error, and completion.
 */
package com.ixdador.platform.http.base;

/**
 * 观察者的所有监听
 */

public interface SubscriberOnAllLister<T> {

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();

}
