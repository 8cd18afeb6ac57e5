/*
 * Has a single void method, usable as a lambda that edits the given DialogParams.
 */
package com.ixdador.platform.view.customdialog.callback;

import com.ixdador.platform.view.customdialog.params.DialogParams;

/**
 * 创建前修改对话框参数的回调，参数对象原地修改即生效。
 */
public interface ConfigDialog {
    void onConfig(DialogParams params);
}
