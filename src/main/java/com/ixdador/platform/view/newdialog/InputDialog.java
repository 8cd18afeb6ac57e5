package com.ixdador.platform.view.newdialog;

/**
 * 类 作 用：
 * <p>
 * 全局输入弹窗
 */

public class InputDialog {
}
