/*
 * Takes SubTitleParams and returns nothing; edits go into the passed object.
 */
package com.ixdador.platform.view.customdialog.callback;

import com.ixdador.platform.view.customdialog.params.SubTitleParams;

/**
 * 创建前修改副标题参数的回调，参数对象原地修改即生效。
 */
public interface ConfigSubTitle {
    void onConfig(SubTitleParams params);
}
