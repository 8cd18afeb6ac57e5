/*
 * Makes a FrameLayout a draggable floating container. A touch is recorded at down and becomes a
 * drag once the finger moves more than the touch slop on either axis. From then on the view moves
 * by the finger's screen delta, kept inside the parent, and on release it animates to the nearer
 * left or right edge. Intercepting the move lets drags that start on a child also move the
 * container, while taps without a drag still reach children or the normal click handling.
 */
package com.yuanlian.jcroom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮按钮容器：手指拖动时跟着移动（不超出父布局），松手时贴到较近的左右边；
 * 没有拖动（移动距离小于系统的 touch slop）时按普通点击处理。
 */
public class MoveFrameLayout extends FrameLayout {

    /**
     * Distance in pixels the finger may move before a touch counts as a drag, taken from the
     * system configuration.
     */
    private final int touchSlop;
    /**
     * Finger position in screen coordinates at down; screen coordinates are used because the view
     * itself moves, so view-relative coordinates would shift under the finger.
     */
    private float downRawX, downRawY;
    /**
     * View position from getX/getY at down, the base that the finger delta is added to.
     */
    private float downX, downY;
    private boolean dragging;

    public MoveFrameLayout(Context context) {
        this(context, null);
    }

    public MoveFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Being clickable makes the base onTouchEvent accept the down event, so later move and up
        // events come here even with no click listener.
        setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 子 View 上开始的拖动也由自己处理
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A down that lands on a child may never reach onTouchEvent, so the start point is
            // recorded here too; returning false lets the child receive it.
            start(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && moved(ev)) {
            dragging = true;
            // Returning true takes the gesture from the child, which gets a cancel, and routes the
            // rest of the gesture to onTouchEvent.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging may already be true when the drag was detected while intercepting.
                if (!dragging && moved(ev)) {
                    dragging = true;
                }
                if (dragging) {
                    // New position is the start position plus the finger delta: view at x 100,
                    // finger down at raw x 300 and now at 360 gives x 160 before clamping.
                    moveTo(downX + ev.getRawX() - downRawX, downY + ev.getRawY() - downRawY);
                }
                // Move events are consumed here and never passed to the base handler.
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Ending a drag returns true without calling the base handler, so no click
                    // fires after a drag; a release without a drag falls through to the normal
                    // click handling.
                    stickToSide();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only clears the flag; the view stays where the drag left it
                // and does not snap to a side.
                dragging = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void start(MotionEvent ev) {
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        downX = getX();
        downY = getY();
        dragging = false;
    }

    private boolean moved(MotionEvent ev) {
        return Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop;
    }

    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent != null) {
            // Clamps to the parent's bounds: with parent width 1080 and view width 180, x stays
            // between 0 and 900, so 950 becomes 900 and -30 becomes 0; with no parent the position
            // is applied unclamped.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }

    private void stickToSide() {
        if (!(getParent() instanceof ViewGroup)) return;
        int parentWidth = ((ViewGroup) getParent()).getWidth();
        // Compares the view's centre with the parent's middle. Parent 1080, width 180: x 400 gives
        // centre 490, below 540, so the target is 0; x 500 gives centre 590, so the target is 900.
        float target = getX() + getWidth() / 2f < parentWidth / 2f ? 0 : parentWidth - getWidth();
        // Animates the view's x over 200 ms, the same property the drag set.
        animate().x(target).setDuration(200).start();
    }
}
