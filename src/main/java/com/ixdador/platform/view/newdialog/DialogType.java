/*
 * Int click-type codes that ConfirmationDialog passes to its listeners; SOURCE retention keeps the
 * annotation out of class files.
 */
package com.ixdador.platform.view.newdialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 弹框点击类型
 */

@Retention(RetentionPolicy.SOURCE)
public @interface DialogType {
    int CLICK_TYPE_CANCEL = 2024001;
    int CLICK_TYPE_CONFIRM = 2024002;
}
