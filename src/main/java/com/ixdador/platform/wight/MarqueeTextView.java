/*
 * Reports focus unconditionally so that TextView's marquee ellipsizing keeps scrolling without the
 * view holding real input focus.
 */
package com.ixdador.platform.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终处于获取焦点状态的TextView，用于跑马灯效果
 **/
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the query is overridden, so other views can still take actual input focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

}
