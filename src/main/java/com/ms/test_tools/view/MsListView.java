/*
 * Makes a ListView that lays out every row at full height instead of scrolling on its own, so it
 * can sit inside another scrolling container. It also never intercepts touches meant for its child
 * views.
 */
package com.ms.test_tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MsListView extends ListView {
    public MsListView(Context context, AttributeSet attrs, int defStyle, int defStyle2) {
        super(context, attrs, defStyle, defStyle2);
    }

    public MsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with AT_MOST and a huge height so every row is measured. Integer.MAX_VALUE >> 2
        // (536870911) fits in the 30 bits a MeasureSpec keeps for size, and leaves the top two
        // mode bits alone.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always returns false, so touches pass to the child rows; touches that reach the list
        // itself are still handled by ListView.onTouchEvent.
        return false;
    }
}
