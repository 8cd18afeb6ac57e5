/*
 * Takes InputParams and returns nothing, so a lambda edits the passed object.
 */
package com.ixdador.platform.view.customdialog.callback;

import com.ixdador.platform.view.customdialog.params.InputParams;

/**
 * 创建前修改输入框参数的回调，参数对象原地修改即生效。
 */
public interface ConfigInput {
    void onConfig(InputParams params);
}
