/*
 * Clickable text span that forwards taps to a View.OnClickListener and draws its text in a fixed
 * color, underlined only when asked.
 */
package com.ixdador.platform.wight;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可设置颜色和下划线的可点击文本
 **/
public class MyClickText extends ClickableSpan {
    private Context context;
    /**
     * Must be non-null, since onClick calls it directly.
     */
    private final View.OnClickListener mListener;
    /**
     * A resolved ARGB color int, not a resource id, because it goes straight to
     * TextPaint.setColor.
     */
    private int color;

    private boolean showUnderline = false;//是否下划线

    public MyClickText(View.OnClickListener listener, Context context, int color) {
        this.context = context;
        mListener = listener;
        this.color = color;
    }

    public MyClickText(View.OnClickListener listener, Context context, int color,boolean showUnderline) {
        this.context = context;
        mListener = listener;
        this.color = color;
        this.showUnderline = showUnderline;
    }

    @Override
    public void onClick(View widget) {
        mListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent applies the default link color and underline first; the two calls after it
        // override both, so the theme's link color never shows.
        super.updateDrawState(ds);
        ds.setColor(color);//设置字体颜色
        ds.setUnderlineText(showUnderline);//设置下划线
    }
}
