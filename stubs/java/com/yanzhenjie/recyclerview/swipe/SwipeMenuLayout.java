/*
 * Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe; the served 1.1.4 extends
 * the pre-AndroidX RecyclerView and needs an unserved dependency): the frame SwipeMenuRecyclerView
 * puts around an item view, with the left menu laid out beyond its left edge and the right menu
 * beyond its right edge. A sideways drag scrolls a menu into view; released past half its width
 * it opens, else it closes. A tap on the item while a menu is open closes it.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeMenuLayout extends FrameLayout {

    static final int DEFAULT_DURATION = 200;

    private View mContentView;
    private View mLeftMenuView;
    private View mRightMenuView;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private int mDownScrollX;
    private boolean mDragging;
    private ValueAnimator mAnimator;
    private OnMenuStateListener mStateListener;

    interface OnMenuStateListener {
        void onMenuOpened(SwipeMenuLayout layout);
    }

    public SwipeMenuLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setViews(View content, View leftMenu, View rightMenu) {
        mContentView = content;
        mLeftMenuView = leftMenu;
        mRightMenuView = rightMenu;
    }

    void setOnMenuStateListener(OnMenuStateListener listener) {
        mStateListener = listener;
    }

    public View getContentView() {
        return mContentView;
    }

    private int leftWidth() {
        return mLeftMenuView == null ? 0 : mLeftMenuView.getWidth();
    }

    private int rightWidth() {
        return mRightMenuView == null ? 0 : mRightMenuView.getWidth();
    }

    public boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;
        if (mRightMenuView != null) {
            mRightMenuView.layout(w, 0, w + mRightMenuView.getMeasuredWidth(), h);
        }
        if (mLeftMenuView != null) {
            mLeftMenuView.layout(-mLeftMenuView.getMeasuredWidth(), 0, 0, h);
        }
    }

    public void smoothOpenRightMenu(int duration) {
        if (rightWidth() > 0) {
            animateTo(rightWidth(), duration);
            if (mStateListener != null) mStateListener.onMenuOpened(this);
        }
    }

    public void smoothOpenLeftMenu(int duration) {
        if (leftWidth() > 0) {
            animateTo(-leftWidth(), duration);
            if (mStateListener != null) mStateListener.onMenuOpened(this);
        }
    }

    public void smoothCloseMenu(int duration) {
        animateTo(0, duration);
    }

    /** closes at once, for a recycled item */
    void resetMenu() {
        if (mAnimator != null) mAnimator.cancel();
        scrollTo(0, 0);
    }

    private void animateTo(int x, int duration) {
        if (mAnimator != null) mAnimator.cancel();
        if (getScrollX() == x) return;
        mAnimator = ValueAnimator.ofInt(getScrollX(), x);
        mAnimator.setDuration(Math.max(0, duration));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScrollX = getScrollX();
                mDragging = false;
                if (mAnimator != null) mAnimator.cancel();
                // 菜单打开时，点在条目内容上只是关闭菜单
                if (isMenuOpen() && ev.getX() < getWidth() - getScrollX() && ev.getX() > -getScrollX()) {
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return false;
        }
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
                && (leftWidth() > 0 || rightWidth() > 0)) {
            mDragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !startDrag(ev)) {
                    return super.onTouchEvent(ev);
                }
                int x = (int) (mDownScrollX - (ev.getX() - mDownX));
                x = Math.max(-leftWidth(), Math.min(rightWidth(), x));
                scrollTo(x, 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int sx = getScrollX();
                    if (sx > 0 && sx > rightWidth() / 2) smoothOpenRightMenu(DEFAULT_DURATION);
                    else if (sx < 0 && -sx > leftWidth() / 2) smoothOpenLeftMenu(DEFAULT_DURATION);
                    else smoothCloseMenu(DEFAULT_DURATION);
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    return true;
                }
                if (isMenuOpen() && mDownScrollX != 0) {
                    smoothCloseMenu(DEFAULT_DURATION);
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }
}
