/*
 * Gives subclasses a title-less dialog style and a helper that shows the keyboard and resizes the
 * window for input. On dismissal, onDismiss hands off to remove().
 */
package com.ixdador.platform.view.customdialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixdador.platform.view.BaseDialogFragment;

public abstract class AbsBaseCircleDialog extends BaseDialogFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme for this style. onCreate runs before the dialog is
        // built, so the style still takes effect here.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);//设置自定义dialog的样式为无标题样式。
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        remove();
    }

    /**
     * Returns without action when the fragment is not attached to a manager, so a dismissal before
     * attach or after detach does not throw here.
     */
    public void remove() {
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(this);
        transaction.addToBackStack(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * getDialog() is null until the dialog has been created, so this must only be called once the
     * dialog exists.
     */
    protected void setSoftInputMode() {
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

}
