/*
 * A FrameLayout that takes a touch gesture away from its children once the finger has moved mainly
 * vertically by more than 10 pixels since the down event. Horizontal swipes stay with the child,
 * such as a banner, and vertical drags are handed to this container. A down event records the
 * start point and clears the flag. Up and cancel also clear it.
 */
package com.ixdador.platform.fragment.homeorder.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class BannerContainer extends FrameLayout {
    private float startX;
    private float startY;
    /**
     * Stays true from the first qualifying move until the next down, up or cancel event.
     */
    private boolean isVerticalScroll;

    public BannerContainer(Context context) {
        super(context);
    }

    public BannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                isVerticalScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float disX = ev.getX() - startX;
                float disY = ev.getY() - startY;
                float absX = Math.abs(disX); //取绝对值，因为存在负数的情况
                float absY = Math.abs(disY); //取绝对值，因为存在负数的情况
                // Example: a move of 3 px sideways and 12 px down gives absX 3 and absY 12, so the
                // flag is set and this view intercepts the gesture; 12 px sideways with 3 px down
                // leaves it with the child.
                if (absY > absX && absY > 10) {
                    isVerticalScroll = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                isVerticalScroll = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isVerticalScroll = false;
                break;
        }
        return isVerticalScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
