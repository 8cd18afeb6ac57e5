/*
 * Mutable input-field settings; text and hint start as null, height defaults to 160 px from
 * CircleDimen, and both flags default to false.
 */
package com.ixdador.platform.view.customdialog.params;

import com.ixdador.platform.view.customdialog.values.CircleColor;
import com.ixdador.platform.view.customdialog.values.CircleDimen;

/**
 * 输入框参数
 */
public class InputParams {
    public String text;
    public String hintText;
    public int inputHeight = CircleDimen.INPUT_HEIGHT;
    //最大字数，0 不限
    public int maxLen;
    public int counterColor = CircleColor.INPUT_COUNTER;
    public boolean isEmojiInput;
    public boolean showSoftKeyboard;

    public InputParams() {
    }
}
