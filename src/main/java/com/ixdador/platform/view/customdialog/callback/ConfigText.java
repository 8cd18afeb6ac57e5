/*
 * Takes TextParams and returns nothing; changes are made to that object.
 */
package com.ixdador.platform.view.customdialog.callback;

import com.ixdador.platform.view.customdialog.params.TextParams;

/**
 * 创建前修改内容文字参数的回调，参数对象原地修改即生效。
 */
public interface ConfigText {
    void onConfig(TextParams params);
}
