/*
 * Wraps a view built by the caller in a popup sized to its content, with a transparent background.
 * Any menu layout can be shown this way and closed by a tap outside.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 通用菜单弹窗：内容 View 由调用方给出，点外面关闭。
 */
public class MenuPopwindow extends PopupWindow {

    public MenuPopwindow(Context context, View contentView) {
        super(context);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
