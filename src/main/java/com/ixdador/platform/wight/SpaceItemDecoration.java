/*
 * Spaces RecyclerView items according to the layout manager. Grid cells get equal gaps between
 * columns and rows, with no outer edges. Horizontal lists get a left gap, and any other list a top
 * gap, on every item but the first.
 */
package com.ixdador.platform.wight;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目间距：网格时列与列、行与行之间各留 space，列表时相邻条目之间留 space（像素）。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Checked before LinearLayoutManager because GridLayoutManager extends it.
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            int column = position % spanCount;
            outRect.left = column * space / spanCount;
            // Example with 3 columns and space 12: left/right are 0/8, 4/4 and 8/0, so each gap is
            // 12 and each cell gives up 8. This assumes one span per item.
            outRect.right = space - (column + 1) * space / spanCount;
            if (position >= spanCount) {
                outRect.top = space;
            }
        } else if (manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            if (position > 0) {
                outRect.left = space;
            }
        } else if (position > 0) {
            outRect.top = space;
        }
    }
}
