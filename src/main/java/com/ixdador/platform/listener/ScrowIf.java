/*
 * Callback that is handed a View through onBindScrow.
 */
package com.ixdador.platform.listener;

import android.view.View;

public interface ScrowIf {
    void onBindScrow(View viewGroup);
}
