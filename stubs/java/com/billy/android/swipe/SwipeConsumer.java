/*
 * Stand-in for SmartSwipe (com.billy.android.swipe, not served by any registry): base of the
 * consumers; tracks a drag in the enabled directions (none until enabled) once it passes the
 * touch slop and the content cannot scroll that way, and hands the distance to subclasses.
 */
package com.billy.android.swipe;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class SwipeConsumer {

    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 1 << 1;
    public static final int DIRECTION_TOP = 1 << 2;
    public static final int DIRECTION_BOTTOM = 1 << 3;
    public static final int DIRECTION_HORIZONTAL = DIRECTION_LEFT | DIRECTION_RIGHT;
    public static final int DIRECTION_VERTICAL = DIRECTION_TOP | DIRECTION_BOTTOM;

    protected SmartSwipeWrapper mWrapper;
    protected int mEnabledDirections;
    private float downX, downY;
    private boolean dragging;
    private int touchSlop;

    void attach(SmartSwipeWrapper wrapper) {
        mWrapper = wrapper;
        touchSlop = ViewConfiguration.get(wrapper.getContext()).getScaledTouchSlop();
    }

    public SwipeConsumer enableVertical() {
        mEnabledDirections |= DIRECTION_VERTICAL;
        return this;
    }

    public SwipeConsumer enableHorizontal() {
        mEnabledDirections |= DIRECTION_HORIZONTAL;
        return this;
    }

    public SwipeConsumer enableAllDirections() {
        mEnabledDirections = DIRECTION_VERTICAL | DIRECTION_HORIZONTAL;
        return this;
    }

    /** the content is moved by (dx, dy) from where it rests */
    protected abstract void onDrag(View content, float dx, float dy);

    /** the finger is lifted after a drag */
    protected abstract void onRelease(View content);

    boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                dragging = startsDrag(ev.getX() - downX, ev.getY() - downY);
                return dragging;
            default:
                return false;
        }
    }

    boolean onTouchEvent(MotionEvent ev) {
        View content = mWrapper != null ? mWrapper.getContentView() : null;
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return mEnabledDirections != 0;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                if (!dragging) {
                    dragging = startsDrag(dx, dy);
                }
                if (dragging) {
                    boolean vertical = Math.abs(dy) > Math.abs(dx);
                    onDrag(content, vertical ? 0 : dx, vertical ? dy : 0);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease(content);
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private boolean startsDrag(float dx, float dy) {
        View content = mWrapper.getContentView();
        if (content == null) return false;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            if (dy > 0) return (mEnabledDirections & DIRECTION_TOP) != 0 && !content.canScrollVertically(-1);
            return (mEnabledDirections & DIRECTION_BOTTOM) != 0 && !content.canScrollVertically(1);
        }
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            if (dx > 0) return (mEnabledDirections & DIRECTION_LEFT) != 0 && !content.canScrollHorizontally(-1);
            return (mEnabledDirections & DIRECTION_RIGHT) != 0 && !content.canScrollHorizontally(1);
        }
        return false;
    }
}
