/*
 * Passes both the entered text and the clicked View to one method.
 */
package com.ixdador.platform.view.customdialog.listener;

import android.view.View;

/**
 * 输入框对话框的确定按钮，text 为输入的内容。
 */
public interface OnInputClickListener {
    void onClick(String text, View v);
}
