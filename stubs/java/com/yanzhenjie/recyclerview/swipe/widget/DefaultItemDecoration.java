/*
 * Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe; the served 1.1.4 extends
 * the pre-AndroidX RecyclerView and needs an unserved dependency): draws dividers of one colour
 * between the items (below each item of a list; also between the columns of a grid).
 */
package com.yanzhenjie.recyclerview.swipe.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DefaultItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mWidth;
    private final int mHeight;

    public DefaultItemDecoration(int color) {
        this(color, 4, 4);
    }

    public DefaultItemDecoration(int color, int dividerWidth, int dividerHeight) {
        mPaint.setColor(color);
        mWidth = Math.round(dividerWidth / 2f);
        mHeight = Math.round(dividerHeight / 2f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        boolean grid = parent.getLayoutManager() instanceof GridLayoutManager;
        outRect.set(grid ? mWidth : 0, 0, grid ? mWidth : 0, position < count - 1 || grid ? mHeight * 2 : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            parent.getDecoratedBoundsWithMargins(child, offsets);
            int left = (int) (child.getLeft() + child.getTranslationX());
            int right = (int) (child.getRight() + child.getTranslationX());
            int bottom = (int) (child.getBottom() + child.getTranslationY());
            if (offsets.bottom > bottom) {
                c.drawRect(left - (offsets.left < left ? left - offsets.left : 0), bottom,
                        right + (offsets.right > right ? offsets.right - right : 0), offsets.bottom, mPaint);
            }
            if (offsets.left < left) {
                c.drawRect(offsets.left, child.getTop(), left, bottom, mPaint);
            }
            if (offsets.right > right) {
                c.drawRect(right, child.getTop(), offsets.right, bottom, mPaint);
            }
        }
    }
}
