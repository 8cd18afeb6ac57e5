/*
 * A single-line TextView, set up at construction, that scrolls overflowing text as a marquee with
 * no repeat limit.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行跑马灯文字：一直处于选中状态，文字超出宽度时循环滚动。
 */
public class ScrollingTextView extends AppCompatTextView {

    public ScrollingTextView(Context context) {
        super(context);
        init();
    }

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // Reporting focus unconditionally, along with the selected state set in init, keeps the
        // marquee running without real focus.
        return true;
    }
}
