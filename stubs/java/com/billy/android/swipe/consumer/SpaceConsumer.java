/*
 * Stand-in for SmartSwipe's SpaceConsumer (com.billy.android.swipe, not served by any registry):
 * dragging past the content's edge moves it by a damped distance, leaving space behind it, and it
 * springs back when released.
 */
package com.billy.android.swipe.consumer;

import android.view.View;

import com.billy.android.swipe.SwipeConsumer;

public class SpaceConsumer extends SwipeConsumer {

    /** share of the finger's distance the content follows */
    private static final float DAMPING = 0.4f;

    @Override
    protected void onDrag(View content, float dx, float dy) {
        content.setTranslationX(dx * DAMPING);
        content.setTranslationY(dy * DAMPING);
    }

    @Override
    protected void onRelease(View content) {
        content.animate().translationX(0).translationY(0).setDuration(200).start();
    }
}
