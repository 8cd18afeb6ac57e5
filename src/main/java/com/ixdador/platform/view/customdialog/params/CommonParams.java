/*
 * Plain mutable holder that groups the per-part parameter objects with every dialog callback. Only
 * dialogParams is created up front; the other parts and all listeners start as null.
 */
package com.ixdador.platform.view.customdialog.params;

import android.content.DialogInterface;
import android.view.View;

import com.ixdador.platform.view.customdialog.listener.OnCreateInputListener;
import com.ixdador.platform.view.customdialog.listener.OnInputClickListener;
import com.ixdador.platform.view.customdialog.listener.OnInputCounterChangeListener;

/**
 * CommonDialog.Builder 收集的全部参数
 */
public class CommonParams {
    //布局类型：1 文字，2 输入框，5 第二种布局，6 无内容；0 保持布局原样
    public int LayoutType;
    /**
     * Created eagerly, so its defaults (centred, width 0.8) exist without any assignment.
     */
    public DialogParams dialogParams = new DialogParams();
    public TitleParams titleParams;
    public SubTitleParams subTitleParams;
    public TextParams textParams;
    public InputParams inputParams;
    public ButtonParams positiveParams;
    public ButtonParams negativeParams;

    /**
     * Standard DialogInterface callbacks for dismiss, cancel and show.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnShowListener showListener;
    public View.OnClickListener clickPositiveListener;
    public View.OnClickListener clickNegativeListener;
    /**
     * Input-dialog callbacks: confirm with the entered text, creation of the EditText, and the
     * counter text.
     */
    public OnInputClickListener inputListener;
    public OnCreateInputListener createInputListener;
    public OnInputCounterChangeListener inputCounterChangeListener;

    public CommonParams() {
    }
}
