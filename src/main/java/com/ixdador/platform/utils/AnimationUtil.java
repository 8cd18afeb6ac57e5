/*
 * Builds ready-made view animations with a shared duration, and drives layout-size changes for
 * expanding and collapsing panels. The factory methods only return Animation objects for the
 * caller to start. The expand, collapse and transverse methods start their animation at once
 * through animateHeight or animateWidth, which rewrite the view's layout params on every frame.
 * Relative offsets are fractions of the view's own size, so 1f means one full height or width.
 */
package com.ixdador.platform.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具：view animations for arrows, fades, slides and expanding/collapsing panels.
 */
public class AnimationUtil {

    /**
     * In milliseconds; used by every animation here except LeftOut, RightIn and the appearAniation
     * overload, which take their duration from the caller.
     */
    private static final long DURATION = 300;

    /**
     * 箭头旋转 fromDegrees -> toDegrees, keeps the end state
     */
    public static AnimationSet RotateAnimationSet(float fromDegrees, float toDegrees) {
        AnimationSet set = new AnimationSet(true);
        // The pivot is the view's centre (0.5, 0.5), so an arrow spins in place instead of
        // swinging around a corner.
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(DURATION);
        set.addAnimation(rotate);
        // fillAfter keeps the final angle after the animation ends, e.g. 0 to 180 leaves the arrow
        // pointing the other way.
        set.setFillAfter(true);
        return set;
    }

    /** 淡入 */
    public static Animation appearAniation() {
        return appearAniation(DURATION);
    }

    public static Animation appearAniation(long duration) {
        AlphaAnimation a = new AlphaAnimation(0f, 1f);
        a.setDuration(duration);
        return a;
    }

    /** 淡出 */
    public static Animation disappearAniation() {
        AlphaAnimation a = new AlphaAnimation(1f, 0f);
        a.setDuration(DURATION);
        return a;
    }

    /** 从下方滑入 + 淡入 */
    public static AnimationSet appearAnimationSet() {
        AnimationSet set = new AnimationSet(true);
        // The Y offset goes from 1f (one own height below) to 0, so the view rises into place
        // while fading in. The set's duration applies to both children.
        TranslateAnimation t = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        set.addAnimation(t);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(DURATION);
        return set;
    }

    /** 向下滑出 + 淡出 */
    public static AnimationSet disappearAnimationSet() {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation t = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
        set.addAnimation(t);
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        return set;
    }

    /** 放大进入 */
    public static Animation EnterScaleAnimation() {
        AnimationSet set = new AnimationSet(true);
        // Scales from half size about the centre, so a 100 px view starts drawn at 50 px and grows
        // to 100 px.
        set.addAnimation(new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(DURATION);
        return set;
    }

    /** 缩小退出 */
    public static AnimationSet ExitAnimationSet() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        return set;
    }

    /** 从底部移到原位 */
    public static TranslateAnimation moveToViewLocation() {
        TranslateAnimation t = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        t.setDuration(DURATION);
        return t;
    }

    /** 从原位移到底部 */
    public static TranslateAnimation hideTranslateView() {
        TranslateAnimation t = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        t.setDuration(DURATION);
        return t;
    }

    /** 向左移出 */
    public static TranslateAnimation LeftOut(long duration) {
        // -1f moves the view one full own width to the left of its original spot.
        TranslateAnimation t = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        t.setDuration(duration);
        return t;
    }

    /** 从右移入 */
    public static TranslateAnimation RightIn(long duration) {
        TranslateAnimation t = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        t.setDuration(duration);
        return t;
    }

    /**
     * Each frame sets the height to from + (to - from) * t, where t is the interpolated fraction.
     * From 0 to 200 at t = 0.5 gives 100. Because the layout params change, the parent lays the
     * view out again, and it is not only the drawing that moves.
     */
    private static void animateHeight(final View view, final int from, final int to) {
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation tr) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = (int) (from + (to - from) * t);
                view.setLayoutParams(lp);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(DURATION);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only a collapse to exactly 0 hides the view; collapsing to any other height
                // leaves it visible at that height.
                if (to == 0) view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Stops an animation still attached to the view before the new one is started.
        view.clearAnimation();
        view.startAnimation(a);
    }

    /**
     * Uses the same interpolation on width. No listener is set, so after a collapse to 0 the view
     * keeps whatever visibility it had.
     */
    private static void animateWidth(final View view, final int from, final int to) {
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation tr) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.width = (int) (from + (to - from) * t);
                view.setLayoutParams(lp);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(DURATION);
        view.clearAnimation();
        view.startAnimation(a);
    }

    /** 展开到 height 像素 */
    public static void expand(View view, int height) {
        view.setVisibility(View.VISIBLE);
        // WRAP_CONTENT and MATCH_PARENT are negative constants. A view that has not yet been given
        // a pixel height therefore starts from 0 instead of a negative value.
        int from = view.getLayoutParams().height > 0 ? view.getLayoutParams().height : 0;
        animateHeight(view, from, height);
    }

    /** 展开 view 到 height，同时 parent 到 parentHeight */
    public static void expand(View view, int height, View parent, int parentHeight) {
        expand(view, height);
        parent.setVisibility(View.VISIBLE);
        // The parent starts from its measured height, not its layout param. Both animations run
        // together over the same duration.
        animateHeight(parent, parent.getHeight(), parentHeight);
    }

    /** 收起 */
    public static void collapse(View view) {
        // Starts from the measured height, so a view never laid out animates from 0 to 0 and is
        // then hidden.
        animateHeight(view, view.getHeight(), 0);
    }

    /** 收起到 height 像素 (0: gone) */
    public static void collapse(View view, int height) {
        animateHeight(view, view.getHeight(), height);
    }

    /** 收起 view，parent 缩到 parentHeight */
    public static void collapse(View view, View parent, int parentHeight) {
        collapse(view);
        animateHeight(parent, parent.getHeight(), parentHeight);
    }

    /** 横向展开到 width */
    public static void TransverseExpand(View view, int width) {
        view.setVisibility(View.VISIBLE);
        // Always starts at width 0, whatever the current width.
        animateWidth(view, 0, width);
    }

    /** 横向收起 */
    public static void TransverseCollapse(View view) {
        animateWidth(view, view.getWidth(), 0);
    }
}
