/*
 * Shows a bottom dialog where one value is typed on an in-app number keyboard and handed back to a
 * caller-supplied callback. The chained setters must run before the dialog is shown, because
 * onCreateView copies head, hint and the initial value into the views only once. Key presses
 * arrive in onNumberKey, which either edits the private buffer input1 and mirrors it into et1, or
 * on confirm runs comit. comit checks the text against min1..max1 through isOverSize, and only
 * then passes it to the callback and dismisses.
 */
package com.ixdador.platform.activity.release.releasepopup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.MyNumberKeyboardView;
import com.xnumberkeyboard.android.OnNumberKeyboardListener;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @describe 编辑弹窗
 */

@ContentView(R.layout.dialog_edit_takeset)
public class SpecialTaskEditPop extends BaseDialogFragment implements OnNumberKeyboardListener {

    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;

    @ViewInject(R.id.et_price1)
    EditText et1;
    @ViewInject(R.id.tv_head1)
    TextView tv_head1;
    @ViewInject(R.id.end)
    TextView end;

    /**
     * Both bounds default to -1, so unless setInputMin and setInputMax are called, only a value
     * equal to -1 passes isOverSize.
     */
    private int max1 = -1;
    private int min1 = -1;
    /**
     * 1 allows a decimal point and float parsing; any other value limits input to integers.
     */
    private int pageType = 1;
    private String input = "";
    private String head = "";
    private String hint = "";
    /**
     * Holds the digits typed on the keyboard; it starts empty rather than from input, so the first
     * key press replaces whatever setValue put in the field.
     */
    private String input1 = "";


    private MyKeyboardClickListener mKeyboardOnClick;//键盘监听

    public interface MyKeyboardClickListener<T> {//键盘接口回调
        void onClick(T t);
    }

    public SpecialTaskEditPop setKeyboardOnClick(MyKeyboardClickListener keyboardOnClick) {//键盘监听回调
        mKeyboardOnClick = keyboardOnClick;
        return this;
    }


    public SpecialTaskEditPop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static SpecialTaskEditPop creat() {
        return new SpecialTaskEditPop();
    }

    public SpecialTaskEditPop setPageType(int type) {
        pageType = type;
        return this;
    }

    public SpecialTaskEditPop setValue(String value) {
        input = value;
        return this;
    }

    public SpecialTaskEditPop setHead(String head) {
        this.head = head;
        return this;
    }

    public SpecialTaskEditPop setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public SpecialTaskEditPop setInputMax(int max) {
        max1 = max;
        return this;
    }

    public SpecialTaskEditPop setInputMin(int min) {
        min1 = min;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inject binds the annotated view fields, so every view access in this method must come
        // after this line.
        View view = x.view().inject(this, inflater, container);
        tv_head1.setText(head);
        et1.setHint(hint);
        et1.setText(input);
        end.setVisibility(View.GONE);
        keyboardView.setOnNumberKeyboardListener(this);//键盘回调
        Util.hideSystemSofeKeyboard(getContext(), et1);
        return view;
    }

    private void comit() {
        // Reads the field rather than input1, so an untouched initial value from setValue can be
        // confirmed as it is.
        String once = et1.getText().toString();

        if (once.isEmpty()) {
            // An empty field shows its own hint as the toast, so the hint doubles as the prompt
            // message.
            ToastUtils.showLong(et1.getHint().toString());
            return;
        }

        if (isOverSize(once))
            return;

        if (mKeyboardOnClick != null) {
            mKeyboardOnClick.onClick(once);
        }
        dismissAllowingStateLoss();
    }

    private boolean isOverSize(String value) {
        float num;
        try {
            // For non-decimal pages Integer.parseInt rejects text like "2.5", and the int result
            // widens to float; for example, with min1 1 and max1 100, "150" parses to 150.0, shows
            // the range toast and returns true.
            num = (pageType == 1) ? Float.parseFloat(value) : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            //输入不是有效数字（如单独的小数点）
            ToastUtils.showLong("请输入" + min1 + "-" + max1 + "的" + tv_head1.getText().toString());
            return true;
        }
        if (num < min1 || num > max1) {
            ToastUtils.showLong("请输入" + min1 + "-" + max1 + "的" + tv_head1.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    public void onNumberKey(int keyCode, String value) {
        LogUtil.e("onNumberKey=" + keyCode + "\t" + value);
        // When pageType is not 1, key -101 falls through to the else branch and appends whatever
        // value that key reports.
        if (keyCode == -12) {//删除
            NumberKeyDelNum();
        } else if (keyCode == -100) {//确认
            comit();
        } else if (keyCode == -101 && pageType == 1) {//小数点
            NumberKeyAddNum(".");
        } else
            NumberKeyAddNum(value);
    }

    @Event(value = {R.id.dialog_bottom_img}, type = View.OnClickListener.class)
    private void MyOnclick(View view) {
        dismissAllowingStateLoss();
    }


    /**
     * Keeps at most 8 characters and no redundant leading zero: buffer "0" plus "0" is ignored,
     * "0" plus "5" becomes "5", and a ninth key is dropped.
     */
    private void NumberKeyAddNum(String value) {
        if (input1.equals("0") && value.equals("0"))
            return;
        if (input1.length() == 8)
            return;//超了
        if (input1.equals("0"))   //初始为0
            input1 = "";

        input1 = input1 + value;

        et1.setText(input1);
        // Moves the cursor to the end so the field shows the last typed character.
        et1.requestFocus();
        et1.setSelection(input1.length());

    }

    /**
     * Removes the last character; on an empty buffer nothing is removed and the field is just
     * reset to empty.
     */
    private void NumberKeyDelNum() {
        if (!TextUtils.isEmpty(input1))
            input1 = input1.substring(0, input1.length() - 1);
        if (TextUtils.isEmpty(input1))
            input1 = "";

        et1.setText(input1);
        et1.requestFocus();
        et1.setSelection(TextUtils.isEmpty(input1) ? 0 : input1.length());
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        // A y offset of the full screen height, with full width and wrap-content height, pushes
        // the window toward the bottom edge.
        attributes.y = getResources().getDisplayMetrics().heightPixels;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.dimAmount = 0.6f; //背景阴影
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Applies the changed attributes to the window that already exists.
        getDialog().onWindowAttributesChanged(attributes);
        getDialog().setCanceledOnTouchOutside(true);//点击外部可关闭
    }
}
