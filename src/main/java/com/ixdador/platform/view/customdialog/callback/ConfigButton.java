/*
 * Has a single void method; it acts only by changing the ButtonParams it receives.
 */
package com.ixdador.platform.view.customdialog.callback;

import com.ixdador.platform.view.customdialog.params.ButtonParams;

/**
 * 创建前修改按钮参数的回调，参数对象原地修改即生效。
 */
public interface ConfigButton {
    void onConfig(ButtonParams params);
}
