/*
 * Remembers the Y coordinate of the latest press so callers can ask where in the list a touch
 * began. The value is captured in onInterceptTouchEvent, which the list receives before its
 * children handle the event, and is read back through getTouchPointY.
 */
package com.ixdador.platform.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 记录按下触摸点Y坐标的RecyclerView
 **/
public class MingRecyclerView extends RecyclerView {

    /**
     * Y of the last ACTION_DOWN in this view's pixel coordinates, truncated to int; 0 until the
     * first press.
     */
    private int mFirstY;

    public MingRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mFirstY = (int) e.getY();//获取按下触摸点的Y坐标
        }
        // Always defers to RecyclerView, so recording the point never changes whether the touch is
        // intercepted.
        return super.onInterceptTouchEvent(e);
    }


    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public int getTouchPointY() {
        return mFirstY;
    }
}
