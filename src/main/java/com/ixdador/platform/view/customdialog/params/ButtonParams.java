/*
 * Plain mutable holder for one button; text starts as null, and colour, size, height and
 * visibility default to CircleColor, CircleDimen and View values.
 */
package com.ixdador.platform.view.customdialog.params;

import android.view.View;

import com.ixdador.platform.view.customdialog.values.CircleColor;
import com.ixdador.platform.view.customdialog.values.CircleDimen;

/**
 * 按钮参数
 */
public class ButtonParams {
    public String text;
    public int textColor = CircleColor.FOOTER_BUTTON_TEXT_POSITIVE;
    public int textSize = CircleDimen.BUTTON_TEXT_SIZE;
    public int height = CircleDimen.BUTTON_HEIGHT;
    public int visibility = View.VISIBLE;

    public ButtonParams() {
    }
}
