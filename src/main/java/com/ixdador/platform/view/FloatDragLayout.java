/*
 * Makes the layout draggable inside its parent and snaps it to the nearer side edge on release. A
 * gesture passes to child views until it moves beyond the touch slop; after that,
 * onInterceptTouchEvent claims it and onTouchEvent moves the view by raw screen deltas. Position
 * is clamped so paddingRect margins are kept from the parent's edges, and a release without a drag
 * is treated as a click. The down and last coordinates and the dragging flag are shared by both
 * touch handlers.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮布局：在父布局内拖动，松手后贴到较近的左边或右边；paddingRect 为离父布局四边的最小距离（像素）。
 * 移动距离小于触摸阈值时当作点击。
 */
public class FloatDragLayout extends FrameLayout {
    /**
     * Minimum distances in pixels from each parent edge; zero on all sides by default.
     */
    private RectF paddingRect = new RectF();
    private float downRawX;
    private float downRawY;
    private float lastRawX;
    private float lastRawY;
    private boolean dragging;
    private final int touchSlop;

    public FloatDragLayout(Context context) {
        this(context, null);
    }

    public FloatDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * A null rect resets the margins to zero; a given rect is stored as is. Returns this as a View
     * so calls can be chained.
     */
    public View setPaddingRect(RectF rect) {
        this.paddingRect = rect == null ? new RectF() : rect;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point for the slop test and the first drag delta; the down
                // event still goes to children.
                downRawX = lastRawX = ev.getRawX();
                downRawY = lastRawY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // With a slop of 16px, a 10px move stays with the child, while a 20px move on
                // either axis takes over the gesture. The child then gets a cancel, and the
                // following events arrive at onTouchEvent.
                if (Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = lastRawX = ev.getRawX();
                downRawY = lastRawY = ev.getRawY();
                dragging = false;
                // Returning true on down lets the layout receive the rest of the gesture when no
                // child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // After an intercept, dragging is already true; this check covers gestures that
                // never reached a child.
                if (!dragging && (Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    // Raw screen coordinates are used because the view itself moves, which would
                    // shift any view-relative coordinates.
                    moveBy(ev.getRawX() - lastRawX, ev.getRawY() - lastRawY);
                }
                // The last point is updated even before a drag starts, so motion within the slop
                // is never applied to the position.
                lastRawX = ev.getRawX();
                lastRawY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // A drag ends with a snap to a side; a touch that never passed the slop counts
                    // as a click.
                    stickToSide();
                } else {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag still snaps to a side, but a cancel never triggers a click.
                if (dragging) {
                    stickToSide();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveBy(float dx, float dy) {
        // The parent's size is needed for the bounds, so nothing moves without a ViewGroup parent.
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        // Example: a parent 1080px wide, a view 200px wide and 20px side margins limit x to the
        // range 20 to 860.
        float x = clamp(getX() + dx, paddingRect.left, parent.getWidth() - getWidth() - paddingRect.right);
        float y = clamp(getY() + dy, paddingRect.top, parent.getHeight() - getHeight() - paddingRect.bottom);
        setX(x);
        setY(y);
    }

    private void stickToSide() {
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        float center = getX() + getWidth() / 2f;
        // Only x is snapped: with the same sizes, a centre at 300 (less than 540) goes to 20,
        // otherwise to 860. y keeps its dragged value.
        float target = center < parent.getWidth() / 2f ? paddingRect.left : parent.getWidth() - getWidth() - paddingRect.right;
        animate().x(target).setDuration(200).start();
    }

    private static float clamp(float value, float min, float max) {
        // When the view plus its margins is larger than the parent, max falls below min and the
        // view is pinned at the left or top margin.
        if (max < min) {
            return min;
        }
        return Math.max(min, Math.min(max, value));
    }
}
