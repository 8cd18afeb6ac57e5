/*
 * Animates a view's height or width between two pixel values over 300 ms by writing the animated
 * value into its layout params on every frame. animateOpen and animateClose are height shortcuts
 * that go through animateHeight, which, like animateWith, builds an animator and hands it to run.
 * run sets visibility: the view is made VISIBLE before an opening animation starts and GONE after
 * a closing one ends. getInstance returns one shared instance, but no state is kept between calls.
 */
package com.ixdador.platform.wight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 展开、收起的高度/宽度动画。isShow 为 true 时先显示再动画，为 false 时动画结束后隐藏（GONE）。
 */
public class DropAnim {
    private static final long DURATION = 300;
    private static DropAnim instance;

    public DropAnim() {
    }

    public static DropAnim getInstance() {
        if (instance == null) {
            instance = new DropAnim();
        }
        return instance;
    }

    /**
     * 从 start 到 end 改变 view 的高度
     */
    public ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The view must already have layout params, set directly or given by a parent,
                // since they are read and written back every frame; setLayoutParams is what makes
                // the new size take effect.
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        animator.setDuration(DURATION);
        return animator;
    }

    private ValueAnimator createWidthAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.width = (int) animation.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        animator.setDuration(DURATION);
        return animator;
    }

    public void animateHeight(View view, int start, int end, boolean isShow) {
        run(view, createDropAnimator(view, start, end), isShow);
    }

    public void animateWith(View view, int start, int end, boolean isShow) {
        run(view, createWidthAnimator(view, start, end), isShow);
    }

    /**
     * 从 0 展开到 height
     */
    public void animateOpen(View view, int height) {
        animateHeight(view, 0, height, true);
    }

    /**
     * 从当前高度收起到 0 并隐藏
     */
    public void animateClose(View view) {
        // Starts from the current laid-out height, so a view that has not been laid out yet
        // animates from 0 to 0 and is then just hidden.
        animateHeight(view, view.getHeight(), 0, false);
    }

    private void run(final View view, ValueAnimator animator, final boolean isShow) {
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            // onAnimationEnd also runs after cancel(), so a cancelled close still hides the view;
            // the last height written stays in the params.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
        }
        animator.start();
    }
}
