package com.ixdador.platform.view.newdialog;

/**
 * 类 作 用：
 * <p>
 * 错误集成弹框
 */

public class ErrorDialog {
}
