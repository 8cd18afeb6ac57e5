/*
 * Reports to PullToRefreshLayout whether a pull may start, judged only from the scroll offset.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可放进 PullToRefreshLayout 的 ScrollView：滚到顶部时可下拉，滚到底部时可上拉。
 */
public class PullableScrollView extends ScrollView implements PullToRefreshLayout.Pullable {

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        if (getChildCount() == 0) {
            return true;
        }
        // A child 2000 px tall in an 800 px view allows pull-up from scrollY 1200; a child shorter
        // than the view makes the bound negative, so pull-up is allowed at once.
        return getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
    }
}
