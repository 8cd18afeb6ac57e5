/*
 * Inflates a three-item menu into a wrap-content popup and routes all three item clicks to one
 * caller-supplied listener.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixdador.platform.R;

/**
 * 会员页右上角菜单：ll_menu_1 联系客服、ll_menu_2 购买记录、ll_menu_3 常见问题，点击交给 listener（按 id 区分）。
 */
public class VipMenuPopwindow extends PopupWindow {

    public VipMenuPopwindow(Context context, View.OnClickListener listener) {
        super(context);
        // Inflated with no parent, so the root view's own layout_width and layout_height are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_vip_menu, null);
        view.findViewById(R.id.ll_menu_1).setOnClickListener(listener);
        view.findViewById(R.id.ll_menu_2).setOnClickListener(listener);
        view.findViewById(R.id.ll_menu_3).setOnClickListener(listener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With the transparent background set above, a touch outside the menu dismisses it.
        setOutsideTouchable(true);
    }
}
