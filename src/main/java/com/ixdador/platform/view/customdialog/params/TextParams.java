/*
 * Mutable content-text settings; keyWord starts as null and keyColor as 0, while size, colour and
 * centred gravity come from the defaults.
 */
package com.ixdador.platform.view.customdialog.params;

import android.view.Gravity;

import com.ixdador.platform.view.customdialog.values.CircleColor;
import com.ixdador.platform.view.customdialog.values.CircleDimen;

/**
 * 内容文字参数；keyWord 之后的文字用 keyColor 着色（keyColor 不为 0 时）
 */
public class TextParams {
    public String text;
    public String keyWord;
    public int keyColor;
    public int textSize = CircleDimen.CONTENT_TEXT_SIZE;
    public int textColor = CircleColor.CONTENT;
    public int gravity = Gravity.CENTER;

    public TextParams() {
    }
}
