/*
 * Interface with one no-argument method, clickIntent, for implementers to define.
 */
package com.ixdador.platform.activity.interfaces;

public interface AddPresemter {
    void clickIntent();
}
