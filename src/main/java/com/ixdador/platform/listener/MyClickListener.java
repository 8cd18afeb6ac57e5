/*
 * Callback receiving a clicked item of type T and its position.
 */
package com.ixdador.platform.listener;

/**
 * @ClassName: MyClickListener
 **/
public interface MyClickListener<T> {
    void onClick(T data, int position);
}
