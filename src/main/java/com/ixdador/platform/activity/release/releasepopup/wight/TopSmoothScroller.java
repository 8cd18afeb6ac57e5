/*
 * Smooth scroller that ends with the target view aligned to the start edge of the list on both
 * axes, rather than stopping as soon as the view becomes visible.
 */
package com.ixdador.platform.activity.release.releasepopup.wight;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 实现RecyclerView滚动到顶端
 */
public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }


    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;//使目标视图与顶部对齐,常量值为-1
    }
}
