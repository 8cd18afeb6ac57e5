/*
 * Handles touch on a TextView so that taps on a ClickableSpan fire the span, while every other
 * gesture goes to the base movement method. One shared instance comes from getInstance, and the
 * TextView uses it for all its touch handling.
 */
package com.ixdador.platform.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomMovementMethod extends BaseMovementMethod {

    private static CustomMovementMethod customMovementMethod;

    /**
     * Builds the single instance lazily; the second null check inside the lock stops two threads
     * that both saw null from creating two instances.
     */
    public static CustomMovementMethod getInstance() {

        if (customMovementMethod == null) {

            synchronized (CustomMovementMethod.class) {

                if (customMovementMethod == null) {
                    customMovementMethod = new CustomMovementMethod();
                }
            }
        }

        return customMovementMethod;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();

        // Only press and release are checked for a link; moves and cancels go straight to the base
        // class.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates: padding is removed and scroll offset
            // is added, so a tap on scrolled text maps to the right character.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            // Finds the character offset under the touch; a span that covers that offset counts as
            // hit.
            int off = layout.getOffsetForHorizontal(line, x);

            final ClickableSpan[] link = buffer.getSpans(off, off,
                    ClickableSpan.class);

            // The press over a link is consumed too, so the matching release still reaches this
            // method; only the release calls onClick, and only on the first span found.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                }
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }


    /**
     * A private constructor makes getInstance the only way to get an instance.
     */
    private CustomMovementMethod() {
    }
}
