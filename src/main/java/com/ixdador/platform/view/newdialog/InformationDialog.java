package com.ixdador.platform.view.newdialog;

/**
 * 类 作 用：
 * <p>
 * 信息弹窗
 */

public class InformationDialog {
}
