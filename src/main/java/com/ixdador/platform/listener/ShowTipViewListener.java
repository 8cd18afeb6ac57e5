/*
 * Callback that registers a tip view with another view and a state, then shows it.
 */
package com.ixdador.platform.listener;

import android.view.View;

public interface ShowTipViewListener  {
    public void addTipView(View view, View showview, int state);
    public void showTipView();
}
