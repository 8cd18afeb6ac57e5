/*
 * Lets a scrollable EditText inside an outer scrolling container scroll under the finger: on each
 * touch event it sees, it tells the registered container whether to stop intercepting. Both
 * setEditeText and setParentScrollview must be called before it has any effect.
 */
package com.ixdador.platform.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 包着多行输入框的布局：手指在输入框上且输入框还能滚动时，不让外层滚动布局拦截，让输入框自己滚动。
 */
public class MyLinearLayout extends LinearLayout {
    private EditText editText;
    private ViewGroup parentScrollview;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditeText(EditText editText) {
        this.editText = editText;
    }

    public void setParentScrollview(ViewGroup parentScrollview) {
        this.parentScrollview = parentScrollview;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollview != null && editText != null) {
            int action = ev.getActionMasked();
            // The end of a gesture always lifts the block, so the next gesture starts with the
            // container free to scroll.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                parentScrollview.requestDisallowInterceptTouchEvent(false);
            } else {
                boolean canScroll = editText.canScrollVertically(1) || editText.canScrollVertically(-1);
                // Blocks the container only while the text can still scroll one way or the other
                // and the finger is over the input.
                parentScrollview.requestDisallowInterceptTouchEvent(canScroll && isOnEditText(ev));
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isOnEditText(MotionEvent ev) {
        int[] loc = new int[2];
        editText.getLocationOnScreen(loc);
        float x = ev.getRawX();
        float y = ev.getRawY();
        // Compares raw screen coordinates with the input's on-screen position, so the check holds
        // whatever views sit between them; points on the edges count as inside.
        return x >= loc[0] && x <= loc[0] + editText.getWidth() && y >= loc[1] && y <= loc[1] + editText.getHeight();
    }
}
