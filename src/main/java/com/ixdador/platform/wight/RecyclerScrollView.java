/*
 * Holds back the ScrollView's interception until a move is clearly vertical, so taps and
 * horizontal drags reach the children.
 */
package com.ixdador.platform.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 内含列表的 ScrollView：只在纵向移动超过触摸阈值时才拦截，点击和横向滑动交给子 View。
 */
public class RecyclerScrollView extends ScrollView {
    private final int touchSlop;
    private float downX;
    private float downY;

    public RecyclerScrollView(Context context) {
        this(context, null);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The down is still passed to ScrollView so it records the start point and pointer
                // for a later drag, while returning false lets the child receive the down.
                super.onInterceptTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(ev.getY() - downY);
                float dx = Math.abs(ev.getX() - downX);
                // Example: with a slop of 8, a move of dy 20 and dx 5 goes to ScrollView's own
                // check, while dy 20 with dx 30 stays with the child.
                if (dy > touchSlop && dy > dx) {
                    return super.onInterceptTouchEvent(ev);
                }
                return false;
            default:
                // Up, cancel and pointer events go to ScrollView so it can reset its drag state.
                return super.onInterceptTouchEvent(ev);
        }
    }
}
