/*
 * Callback receiving a clicked item, its position and an extra state value.
 */
package com.ixdador.platform.listener;

/**
 * @ClassName: MyClickListener2
 **/
public interface MyClickListener2<T> {
    void onClick(T data, int position,int state);
}
