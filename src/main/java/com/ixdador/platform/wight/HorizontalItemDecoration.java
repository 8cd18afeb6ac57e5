/*
 * Adds space to the right of every item except the last, so gaps appear only between neighbours.
 */
package com.ixdador.platform.wight;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表：相邻条目之间留 space（像素），首尾不留。
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public HorizontalItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter the count is 0, so no item gets an offset; the last item is found by
        // comparing with the current item count.
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.right = space;
        }
    }
}
