/*
 * Shows a single free-text field with the system keyboard and reports each edit to the keyboard
 * listener as a String. The setters return this so they can be chained, and setEtValue has to run
 * before onCreateView, since that is where the field is prefilled. While the dialog is shown, a
 * layout listener pads the content by the keyboard height so the field stays above the keyboard.
 * The close listener gets true from onDestroy, so it fires however the dialog goes away.
 */
package com.ixdador.platform.activity.order.neworderdetail.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixdador.platform.R;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * description：栏位自定义
 */
@ContentView(R.layout.dialog_custom_grade)
public class InputCustomGradePop extends BaseDialogFragment {


    @ViewInject(R.id.ex_grade_pro)
    EditText ex_grade_pro;

    /**
     * Defaults to empty so setText always gets a non-null string when setEtValue is never called.
     */
    private String value = "";


    private MyKeyboardClickListener mKeyboardOnClick;

    public InputCustomGradePop setEtValue(String value) {
        this.value = value;
        return this;
    }


    public InputCustomGradePop setKeyboardOnClick(MyKeyboardClickListener mKeyboardOnClick) {
        this.mKeyboardOnClick = mKeyboardOnClick;
        return this;
    }

    public InputCustomGradePop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    /**
     * Called with Boolean true from onDestroy, so it fires whether the cancel button or something
     * else closes the dialog.
     */
    private MyKeyboardClickListener mCloseListener;

    public InputCustomGradePop addCloseListener(MyKeyboardClickListener closeListener) {
        this.mCloseListener = closeListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View inflate = x.view().inject(this, inflater, container);
        ex_grade_pro.setText(value);
        Util.getInstance().showKeyBoard(getActivity(), ex_grade_pro);
        // The watcher is added after setText(value), so the prefilled text is not reported; only
        // later edits reach the listener.
        ex_grade_pro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mKeyboardOnClick != null) {
                    mKeyboardOnClick.onClick(editable.toString());
                }
            }
        });
        View container1 = getDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        // Runs on every layout pass, and the keyboard height is the root view height minus the
        // bottom of the visible frame; for example a root of 2000 px with r.bottom 1200 gives 800
        // px of bottom padding, and when the two match the padding is reset to 0.
        container1.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            container1.getWindowVisibleDisplayFrame(r);
            int screenHeight = container1.getRootView().getHeight();
            int keyboardHeight = screenHeight - r.bottom;
            if (keyboardHeight > 0) {
                container1.setPadding(0, 0, 0, keyboardHeight);
            } else { // keyboard closed
                container1.setPadding(0, 0, 0, 0);
            }
        });

        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCloseListener != null) {
            mCloseListener.onClick(true);
        }
    }

    @Event(R.id.btn_cancel)
    private void MyOnclick(View view) {
        dismissAllowingStateLoss();
    }


    /**
     * Left raw-generic: the text watcher passes a String and onDestroy passes a Boolean through
     * the same interface.
     */
    public interface MyKeyboardClickListener<T> {
        void onClick(T t);
    }
}
