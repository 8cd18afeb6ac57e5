/*
 * Callback that receives the platform name chosen for sharing.
 */
package com.ixdador.platform.listener;

public interface ShareListener {
    void share(String platform);
}
