/*
 * Gives each grid cell left and right offsets so the outer edges get edgeSpacing and gaps between
 * columns get columnSpacing, while every cell gives up the same total width; every row after the
 * first also gets rowSpacing above it.
 */
package com.ixdador.platform.wight;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距：spanCount 列，列间距 columnSpacing，左右两边各留 edgeSpacing，行间距 rowSpacing（像素）。
 * 各列宽度相等。
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int columnSpacing;
    private final int edgeSpacing;
    private final int rowSpacing;

    public GridDividerItemDecoration(int spanCount, int columnSpacing, int edgeSpacing, int rowSpacing) {
        this.spanCount = Math.max(spanCount, 1);
        this.columnSpacing = columnSpacing;
        this.edgeSpacing = edgeSpacing;
        this.rowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Assumes each item takes one span; position modulo spanCount gives its column.
        int column = position % spanCount;
        //每格分到的总留白相同：(两边 + 列间距) / 列数
        int total = edgeSpacing * 2 + columnSpacing * (spanCount - 1);
        int each = total / spanCount;
        // Example with 3 columns, columnSpacing 10 and edgeSpacing 20: each is 20, and the columns
        // get left/right of 20/0, 10/10 and 0/20, giving gaps of 10 and edges of 20. Integer
        // division drops any remainder of total / spanCount.
        outRect.left = edgeSpacing + column * columnSpacing - column * each;
        outRect.right = each - outRect.left;
        if (position >= spanCount) {
            outRect.top = rowSpacing;
        }
    }
}
