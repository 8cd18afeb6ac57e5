/*
 * Wraps setText, setTypeface and setTextSize in chainable helpers that take plain strings.
 */
package com.ixdador.platform.wight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 部分文字着色的 TextView：setTextStyle(全文, 关键字, 颜色) 把全文中第一个关键字染色；
 * setTextStyle("bold"/"normal") 设粗细，传数字时设为该字号（sp）。
 */
public class ColorFontTextView extends AppCompatTextView {

    public ColorFontTextView(Context context) {
        super(context);
    }

    public ColorFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorFontTextView setTextStyle(String text, String key, String color) {
        // A null text becomes empty. With the text "Total 3 items" and the key "3", indexOf gives
        // 6 and the span covers 6 to 7. A key that is not found leaves the text uncolored, but the
        // text is still set.
        String content = text == null ? "" : text;
        SpannableString span = new SpannableString(content);
        if (!TextUtils.isEmpty(key)) {
            int start = content.indexOf(key);
            if (start >= 0) {
                int c;
                // Any color string that Color.parseColor rejects, null included, falls back to the
                // view's current text color. The key still gets a span but looks unchanged.
                try {
                    c = Color.parseColor(color);
                } catch (Exception e) {
                    c = getCurrentTextColor();
                }
                span.setSpan(new ForegroundColorSpan(c), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(span);
        return this;
    }

    public ColorFontTextView setTextStyle(String style) {
        // The keywords match case-insensitively. Any other value is tried as a number, so "14"
        // sets 14 sp, while null or non-numeric values leave the view unchanged.
        if ("bold".equalsIgnoreCase(style)) {
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if ("normal".equalsIgnoreCase(style)) {
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (style != null) {
            try {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(style));
            } catch (NumberFormatException ignored) {
                //其他值不处理
            }
        }
        return this;
    }
}
