/*
 * Mutable window settings with defaults: centred, dimmed by 0.5, and cancellable by both back
 * press and an outside touch.
 */
package com.ixdador.platform.view.customdialog.params;

import android.view.Gravity;

/**
 * 对话框窗口参数
 */
public class DialogParams {
    public int gravity = Gravity.CENTER;
    //宽度占屏幕的比例
    public float width = 0.8f;
    public float dimAmount = 0.5f;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;

    public DialogParams() {
    }
}
