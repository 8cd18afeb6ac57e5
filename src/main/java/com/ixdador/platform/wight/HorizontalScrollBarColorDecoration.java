/*
 * Draws a centred scroll indicator over a horizontal RecyclerView after its items, using the
 * view's scroll extent, range and offset to place a thumb along a fixed track. Sizes are given in
 * dp and turned into pixels once in the constructor. The single RectF is reused for both the track
 * and the thumb on every draw.
 */
package com.ixdador.platform.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表底部的滚动条：在列表底部居中画一条轨道（trackWidth×barHeight，dp），
 * 其中 thumbWidth 宽的滑块随滚动位置移动。只有内容超出一屏时才画。
 */
public class HorizontalScrollBarColorDecoration extends RecyclerView.ItemDecoration {
    private final float barHeight;
    private final float trackWidth;
    private final float thumbWidth;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public HorizontalScrollBarColorDecoration(Context context, float barHeight, float trackWidth, float thumbWidth, int trackColor, int thumbColor) {
        float density = context.getResources().getDisplayMetrics().density;
        this.barHeight = barHeight * density;
        this.trackWidth = trackWidth * density;
        this.thumbWidth = thumbWidth * density;
        trackPaint.setColor(trackColor);
        thumbPaint.setColor(thumbColor);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int extent = parent.computeHorizontalScrollExtent();
        int range = parent.computeHorizontalScrollRange();
        int offset = parent.computeHorizontalScrollOffset();
        // Also keeps range - extent positive for the division below.
        if (range <= extent) {
            return;
        }
        float left = (parent.getWidth() - trackWidth) / 2f;
        // The bar's bottom edge rests on the top of the bottom padding, and the bar rises
        // barHeight from there.
        float bottom = parent.getHeight() - parent.getPaddingBottom();
        float top = bottom - barHeight;
        float radius = barHeight / 2f;
        rect.set(left, top, left + trackWidth, bottom);
        c.drawRoundRect(rect, radius, radius, trackPaint);
        float progress = (float) offset / (range - extent);
        // Example: range 1000, extent 400 and offset 300 give progress 0.5; with a 40 dp track and
        // a 20 dp thumb, the thumb starts 10 dp from the track's left. Clamping keeps overscroll
        // offsets inside the track.
        float thumbLeft = left + (trackWidth - thumbWidth) * Math.max(0f, Math.min(1f, progress));
        rect.set(thumbLeft, top, thumbLeft + thumbWidth, bottom);
        c.drawRoundRect(rect, radius, radius, thumbPaint);
    }
}
