/*
 * Stand-in for XNumberKeyboard (com.xnumberkeyboard.android, not served by any registry): told of
 * each key pressed on an XNumberKeyboardView. keyCode is the digit for 0-9, or one of
 * XNumberKeyboardView.KEYCODE_DELETE (-12), KEYCODE_DONE (-100), KEYCODE_POINT (-101),
 * KEYCODE_DOUBLE_ZERO (-102); keyValue is the key's text.
 */
package com.xnumberkeyboard.android;

public interface OnNumberKeyboardListener {
    void onNumberKey(int keyCode, String keyValue);
}
