package com.ixdador.platform.view;

import android.content.Context;
import android.util.AttributeSet;

import com.xnumberkeyboard.android.XNumberKeyboardView;

/**
 * 应用内的数字键盘，即 XNumberKeyboardView：按键经 setOnNumberKeyboardListener 回调
 * onNumberKey(keyCode, text)，删除 -12、确定 -100，确定键文字用 setOkStr 设置，
 * setShowPoint、setIsshowAS 控制底行的附加键。
 */
public class MyNumberKeyboardView extends XNumberKeyboardView {

    public MyNumberKeyboardView(Context context) {
        super(context);
    }

    public MyNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
