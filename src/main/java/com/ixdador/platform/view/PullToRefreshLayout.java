/*
 * Moves its head, content and foot children vertically by a pull offset tracked from touch events.
 * dispatchTouchEvent re-finds the children on every event. It adds half of each finger move to
 * pullDownY (positive) or pullUpY (negative) while the content allows it, and onLayout shifts all
 * three children by the sum. On release, the layout either enters REFRESHING or LOADING and calls
 * the listener, or resets the offsets. Outside INIT, new pulls are ignored until refreshFinish or
 * loadmoreFinish restore INIT and retract the views.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 下拉刷新、上拉加载的布局。子 View 依次为：刷新头、内容（实现 Pullable 的优先）、加载更多的底部（可无）。
 * 内容到顶时下拉超过刷新头高度松手即回调 onRefresh，到底时上拉超过底部高度回调 onLoadMore；
 * 完成后调用 refreshFinish / loadmoreFinish 收回。setHover(false) 时触发后立即收回，不停留。
 */
public class PullToRefreshLayout extends RelativeLayout {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    //状态
    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    //拉动阻力：手指移动距离除以该值为布局移动距离
    private static final float RADIO = 2f;

    /**
     * One of INIT, REFRESHING or LOADING. Only INIT accepts a new pull.
     */
    private int state = INIT;
    private OnRefreshListener mListener;
    private boolean hover = true;
    /**
     * Downward offset in pixels, from 0 up to the layout's height. A drag only starts growing it
     * while pullUpY is 0.
     */
    private float pullDownY;
    /**
     * Upward offset, a negative number no lower than minus the layout's height.
     */
    private float pullUpY;
    /**
     * Y of the previous event. Each move uses the step since that event, not since the down.
     */
    private float lastY;
    private boolean canPull;
    private View headView;
    private View contentView;
    private View footView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * 刷新中是否让刷新头停留显示
     */
    public void setHover(boolean hover) {
        this.hover = hover;
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    /**
     * 刷新结束，收回刷新头；result 为 SUCCEED 或 FAIL
     */
    public void refreshFinish(int result) {
        // Returning to INIT before retracting lets the next down event start a new pull.
        state = INIT;
        back();
    }

    /**
     * 加载结束，收回底部
     */
    public void loadmoreFinish(int result) {
        state = INIT;
        back();
    }

    private void back() {
        pullDownY = 0;
        pullUpY = 0;
        // Offsets take effect only in onLayout, so a new layout pass is needed to move the views.
        requestLayout();
    }

    /**
     * Children are resolved again on each call. The first Pullable child is the content; without
     * one, the second child is the content when there are at least two, otherwise the only child.
     * For example, three plain children give head 0, content 1 and foot 2, while a Pullable at
     * index 0 gives no head.
     */
    private void findChildren() {
        headView = null;
        contentView = null;
        footView = null;
        int count = getChildCount();
        int contentIndex = -1;
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof Pullable) {
                contentIndex = i;
                break;
            }
        }
        if (contentIndex < 0) {
            contentIndex = count >= 2 ? 1 : 0;
        }
        if (count == 0) {
            return;
        }
        contentView = getChildAt(contentIndex);
        if (contentIndex > 0) {
            headView = getChildAt(contentIndex - 1);
        }
        if (contentIndex + 1 < count) {
            footView = getChildAt(contentIndex + 1);
        }
    }

    private boolean canPullDown() {
        if (contentView instanceof Pullable) {
            return ((Pullable) contentView).canPullDown();
        }
        // Without Pullable, the content can be pulled down once it cannot scroll any further up.
        return contentView != null && !contentView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        // With no foot there is no load-more pull at all.
        if (footView == null) {
            return false;
        }
        if (contentView instanceof Pullable) {
            return ((Pullable) contentView).canPullUp();
        }
        return contentView != null && !contentView.canScrollVertically(1);
    }

    private int headHeight() {
        return headView == null ? 0 : headView.getMeasuredHeight();
    }

    private int footHeight() {
        return footView == null ? 0 : footView.getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        findChildren();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // A gesture that starts while refreshing or loading is never treated as a pull,
                // even if the state returns to INIT during that gesture.
                canPull = state == INIT;
                break;
            case MotionEvent.ACTION_MOVE:
                // Resistance: a 60px finger move shifts the layout by 30px.
                float dy = (ev.getY() - lastY) / RADIO;
                lastY = ev.getY();
                if (!canPull) {
                    break;
                }
                // Continues an active down-pull in either direction. A new one starts only on a
                // downward move with no up-pull active, the content at its top and a head present.
                if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && canPullDown() && headView != null)) {
                    // Clamped to the range 0 to the layout height. Pushing back past zero ends the
                    // pull, and later moves can scroll the content again.
                    pullDownY = Math.max(0, Math.min(pullDownY + dy, getMeasuredHeight()));
                    requestLayout();
                    if (pullDownY > 0) {
                        //拉动中不让内容滚动
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else if (pullUpY < 0 || (dy < 0 && canPullUp())) {
                    // Mirror of the down case, clamped between minus the layout height and 0.
                    pullUpY = Math.min(0, Math.max(pullUpY + dy, -getMeasuredHeight()));
                    requestLayout();
                    if (pullUpY < 0) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel is treated like lifting the finger, so an interrupted pull still
                // triggers or retracts.
                release();
                break;
            default:
                break;
        }
        // The event, possibly rewritten, still reaches the children. Returning true keeps this
        // layout receiving the rest of the gesture even when no child handles it.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * 松手：超过刷新头/底部高度则触发回调，否则收回
     */
    void release() {
        // A release while a refresh or load is already running does nothing, so the listener fires
        // once per trigger.
        if (state != INIT) {
            return;
        }
        // The threshold is the head's measured height. For example, a 120px head needs pullDownY
        // of at least 120, which is 240px of finger travel.
        if (pullDownY > 0 && pullDownY >= headHeight()) {
            state = REFRESHING;
            // With hover, the head stays fully visible while refreshing. Without it, the content
            // snaps back at once while the state remains REFRESHING.
            pullDownY = hover ? headHeight() : 0;
            requestLayout();
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (pullUpY < 0 && -pullUpY >= footHeight()) {
            state = LOADING;
            pullUpY = hover ? -footHeight() : 0;
            requestLayout();
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        } else {
            // A short pull retracts without any callback.
            back();
        }
    }

    /**
     * 直接开始刷新（与下拉松手效果相同）
     */
    public void autoRefresh() {
        findChildren();
        if (state != INIT) {
            return;
        }
        // 刷新头还没量过（或没有刷新头）时高度为 0：至少算拉出 1 像素，松手才会刷新
        pullDownY = Math.max(headHeight(), 1);
        release();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        findChildren();
        int width = r - l;
        // Only one of the two offsets is nonzero, so their sum is the shift: positive moves
        // everything down, negative moves it up.
        int offset = (int) (pullDownY + pullUpY);
        if (headView != null) {
            // The head sits directly above the content, so at offset 0 it is entirely off the top
            // edge.
            headView.layout(0, offset - headView.getMeasuredHeight(), width, offset);
        }
        if (contentView != null) {
            contentView.layout(0, offset, width, offset + contentView.getMeasuredHeight());
            if (footView != null) {
                int top = offset + contentView.getMeasuredHeight();
                // The foot follows the content's bottom edge and comes into view as a negative
                // offset lifts the content.
                footView.layout(0, top, width, top + footView.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending messages or callbacks on this view's handler when the view leaves the
        // window.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 内容 View 实现它来告诉布局能否下拉、上拉
     */
    public interface Pullable {
        boolean canPullDown();

        boolean canPullUp();
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
