/*
 * Colour defaults, parsed once when the class is initialised; Color.parseColor gives a six-digit
 * #RRGGBB string full alpha, so #333333 becomes 0xFF333333.
 */
package com.ixdador.platform.view.customdialog.values;

import android.graphics.Color;

/**
 * 对话框默认颜色
 */
public final class CircleColor {
    //标题文字
    public static final int TITLE = Color.parseColor("#333333");
    //副标题文字
    public static final int SUBTITLE = Color.parseColor("#666666");
    //内容文字
    public static final int CONTENT = Color.parseColor("#666666");
    //确定按钮文字
    public static final int FOOTER_BUTTON_TEXT_POSITIVE = Color.parseColor("#548FF7");
    //取消按钮文字
    public static final int FOOTER_BUTTON_TEXT_NEGATIVE = Color.parseColor("#999999");
    //输入框计数文字
    public static final int INPUT_COUNTER = Color.parseColor("#999999");

    /**
     * Private constructor, because the class only holds constants.
     */
    private CircleColor() {
    }
}
