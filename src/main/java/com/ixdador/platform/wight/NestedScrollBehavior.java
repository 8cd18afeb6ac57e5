/*
 * Slides the attached view up out of sight while a nested vertical scroll moves content up, and
 * back down when it moves down. The view's translationY stays between minus its height (fully
 * hidden) and 0 (in place). Each step runs before the scrolling child scrolls, moves the view by
 * the scroll distance clamped to those bounds and records the distance moved in consumed[1].
 */
package com.ixdador.platform.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * 列表垂直滚动时，让上方的浮动视图随之隐藏或者显示的 Behavior。
 **/
public class NestedScrollBehavior extends CoordinatorLayout.Behavior<View> {
    public NestedScrollBehavior() {
    }

    public NestedScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only vertical nested scrolls are followed, so horizontal ones never reach onNestedPreScroll
     * for this view.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // 当滚动方向为垂直方向时返回 true，否则返回 false
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // A positive dy moves content up. Example: height 100, translation -30 and dy 50 give
        // max(-100, -80) = -80.
        if (dy > 0 && child.getTranslationY() > -child.getHeight()) {
            // 上滑时将控件向上移动
            float newY = Math.max(-child.getHeight(), child.getTranslationY() - dy);
            float diffY = newY - child.getTranslationY();
            child.setTranslationY(newY);
            consumed[1] = (int) diffY;

        } else if (dy < 0 && child.getTranslationY() < 0) {
            // 下滑时将控件向下移动
            float newY = Math.min(0, child.getTranslationY() - dy);
            // newY here was min(0, translation - dy): translation -80 and dy -50 give -30, and
            // from -30 the same dy clamps at 0.
            float diffY = newY - child.getTranslationY();
            child.setTranslationY(newY);
            consumed[1] = (int) diffY;

        }
    }

    /**
     * The view's translation stays where the last pre-scroll left it; a fling does not move it.
     */
    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // 消费掉惯性滑动
        return true;
    }

}
