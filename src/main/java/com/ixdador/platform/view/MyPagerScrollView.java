/*
 * A vertical ScrollView that stops intercepting touches whenever a move has gone farther
 * horizontally than vertically. This leaves the gesture to a horizontally swiping child.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 内含横向 ViewPager 的 ScrollView：横向滑动多于纵向时不拦截，交给 ViewPager。
 */
public class MyPagerScrollView extends ScrollView {
    private float downX;
    private float downY;

    public MyPagerScrollView(Context context) {
        super(context);
    }

    public MyPagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remembers where the gesture started. Each move compares its total offset from
                // this point, not from the previous event.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, a start at (100,100) and a move to (140,110) gives 40 > 10, so the
                // event is not intercepted. Equal offsets fall through to normal ScrollView
                // handling.
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
