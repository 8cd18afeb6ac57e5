/*
 * A LinearLayoutManager for lists inside a scrolling parent: auto-measure lets the RecyclerView
 * size itself to its content, and vertical scrolling is switched off.
 */
package com.ixdador.platform.wight;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 放在 ScrollView 里的列表用：按全部条目测量高度，不自己滚动（由外层滚动）。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        // The base answer is true only for vertical orientation, so this is false either way;
        // horizontal scrolling is left as the base class decides.
        return getOrientation() == HORIZONTAL && super.canScrollVertically();
    }
}
