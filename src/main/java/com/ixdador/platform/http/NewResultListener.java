/*
 * Receives request results; NewObservable's helpers call complete with the bean.
 */
package com.ixdador.platform.http;

public interface NewResultListener<T> {
    void complete(T baseBean);

    void error(T baseBean);
}
