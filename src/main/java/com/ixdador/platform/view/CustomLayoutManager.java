/*
 * Vertical LinearLayoutManager whose canScrollVertically always returns true, whatever the parent
 * class would answer.
 */
package com.ixdador.platform.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLayoutManager extends LinearLayoutManager {
    public CustomLayoutManager(Context context) {
        super(context);
    }

    /**
     * 允许垂直滑动
     */
    @Override
    public boolean canScrollVertically() {
        return true;
    }
}
