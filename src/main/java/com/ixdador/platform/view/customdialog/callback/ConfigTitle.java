/*
 * Takes TitleParams and returns nothing; changes are made on that object.
 */
package com.ixdador.platform.view.customdialog.callback;

import com.ixdador.platform.view.customdialog.params.TitleParams;

/**
 * 创建前修改标题参数的回调，参数对象原地修改即生效。
 */
public interface ConfigTitle {
    void onConfig(TitleParams params);
}
