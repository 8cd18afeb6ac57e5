/*
 * Has a single method that receives the created EditText and returns nothing.
 */
package com.ixdador.platform.view.customdialog.listener;

import android.widget.EditText;

/**
 * 输入框创建完成后回调，可在此监听键盘和输入框。
 */
public interface OnCreateInputListener {
    void onCreateInput(EditText editText);
}
