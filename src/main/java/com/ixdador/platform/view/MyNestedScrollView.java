/*
 * Forwards every scroll position change of this NestedScrollView to the single listener registered
 * through setXiaYiYeOnScrollChanged. The listener receives the new and old horizontal and vertical
 * offsets.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 把滚动位置变化回调出去的 NestedScrollView。
 */
public class MyNestedScrollView extends NestedScrollView {
    private OnMyScrollChanged onMyScrollChanged;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXiaYiYeOnScrollChanged(OnMyScrollChanged onMyScrollChanged) {
        this.onMyScrollChanged = onMyScrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first, so its own scroll handling is finished before the listener
        // sees the offsets. With no listener, only the base behavior remains.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onMyScrollChanged != null) {
            onMyScrollChanged.onScroll(l, t, oldl, oldt);
        }
    }

    public interface OnMyScrollChanged {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
