/*
 * Builds a wrap-content popup whose only content is a white 12sp TextView, showing one string
 * resource over a bubble background.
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
 * 订单隐藏时间的说明气泡（点外面关闭）。
 */
public class QuickQusionPopwindow extends PopupWindow {

    public QuickQusionPopwindow(Context context) {
        super(context);
        TextView textView = new TextView(context);
        // Converts 10 dp to pixels; at density 3.0 this gives 30 px on each side, and the 220 dp
        // cap below becomes 660 px.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        textView.setBackgroundResource(R.drawable.views_bg_hint_popup);
        textView.setText(R.string.views_quick_question);
        textView.setMaxWidth((int) (220 * context.getResources().getDisplayMetrics().density));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(textView);
        // The transparent background, together with outside-touchable, lets a tap outside the
        // bubble close it without drawing a frame around it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
