/*
 * Shows the given text in a white 12sp bubble drawn with the hint background. The popup has the
 * caller's exact width and height and closes on a tap outside.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdador.platform.R;

/**
 * 指定宽高的文字提示气泡，content 为提示文字（点外面关闭）。
 */
public class HintPopwindow extends PopupWindow {

    public HintPopwindow(Context context, int width, int height, String content, int type) {
        super(context);
        TextView textView = new TextView(context);
        // 10dp of padding, converted to pixels with the screen density and truncated.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        textView.setBackgroundResource(R.drawable.views_bg_hint_popup);
        textView.setText(content);
        //type 仅区分调用处的提示种类，不改变外观
        textView.setTag(type);
        // The size comes from the caller and is not derived from the text length.
        setWidth(width);
        setHeight(height);
        setContentView(textView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
