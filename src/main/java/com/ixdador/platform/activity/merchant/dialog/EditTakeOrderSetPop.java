/*
 * Bottom-sheet dialog for entering one number with a custom on-screen keypad. The number is either
 * a score requirement (pageType 1, decimals allowed) or a settlement order count (whole numbers).
 * Callers chain creat, setPageType, setValue, setInputMin, setInputMax and setKeyboardOnClick
 * before showing it. Each keypad press goes to onNumberKey, which edits the buffer input1 and
 * mirrors it into the EditText. The confirm key runs comit. comit checks that the text is not
 * empty and lies within [min1, max1], then passes the text as a String to the listener and
 * dismisses the dialog.
 */
package com.ixdador.platform.activity.merchant.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

@ContentView(R.layout.dialog_edit_takeset)
public class EditTakeOrderSetPop extends BaseDialogFragment implements OnNumberKeyboardListener {

    @ViewInject(R.id.et_price1)
    EditText et1;
    @ViewInject(R.id.tv_head1)
    TextView tv_head1;

    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;

    /**
     * Inclusive bounds checked by isOverSize. Both default to -1, so unless the caller sets them
     * every non-negative entry is rejected.
     */
    private double max1 = -1;
    private int min1 = -1;

    private MyKeyboardClickListener mKeyboardOnClick;

    public interface MyKeyboardClickListener<T> {
        void onClick(T obj);
    }

    /**
     * Chosen before showing; onCreateView reads it for the title, the hint and whether the
     * decimal-point key is shown, and isOverSize reads it to pick float or integer parsing.
     */
    private int pageType = 1;//1评分要求，其他为结算数

    public static EditTakeOrderSetPop creat() {
        return new EditTakeOrderSetPop();
    }

    public EditTakeOrderSetPop setPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }

    public EditTakeOrderSetPop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Text preset into the EditText when the view is built. Keystrokes edit input1, which starts
     * empty, so the first key press replaces this preset text rather than appending to it.
     */
    private String input = "";

    public EditTakeOrderSetPop setValue(String input) {
        this.input = input;
        return this;
    }

    public EditTakeOrderSetPop setInputMax(double max1) {
        this.max1 = max1;
        return this;
    }

    public EditTakeOrderSetPop setInputMin(int min1) {
        this.min1 = min1;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // The title text set here is reused in the out-of-range toast, for example
        // "请输入0-100.0的评分要求".
        tv_head1.setText(pageType == 1 ? "评分要求" : "结算数");
        et1.setHint(pageType == 1 ? "请输入评分要求" : "请输入结算订单数");
        et1.setText(input);
        //评分要求可输入小数点
        if (pageType == 1) keyboardView.setShowPoint(true);
        keyboardView.setOnNumberKeyboardListener(this);
        // The system keyboard is suppressed so that input only comes through the custom keypad and
        // its rules in NumberKeyAddNum.
        Util.hideSystemSofeKeyboard(getContext(), et1);
        return view;
    }

    @Event(R.id.backbtn)
    private void MyOnclick(View view) {
        dismissAllowingStateLoss();
    }


    /**
     * Run by the confirm key. Empty text shows the field's hint as the error. Out-of-range or
     * unparsable text leaves the dialog open. Only valid text reaches the listener, still as a
     * String.
     */
    private void comit() {
        String num1 = et1.getText().toString();
        if (num1.isEmpty()) {
            ToastUtils.showLong(et1.getHint().toString());
            return;
        }

        if (isOverSize(num1))
            return;


        if (null != mKeyboardOnClick) {
            mKeyboardOnClick.onClick(num1);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Keypad edit buffer. It holds at most 8 characters and is written back to et1 after every
     * key.
     */
    private String input1 = "";

    /**
     * Returns true, after showing a toast, when the text can't be parsed or falls outside [min1,
     * max1]. An integer page parses with Integer.parseInt and the result is widened to float. So
     * with min 1 and max 50, "51" is rejected, and "3.5" fails to parse on a count page.
     */
    private boolean isOverSize(String num1) {
        float value;
        try {
            value = pageType == 1 ? Float.parseFloat(num1) : Integer.parseInt(num1);
        } catch (NumberFormatException e) {
            // 输入不是合法数字（如单独的小数点）
            ToastUtils.showLong("请输入" + min1 + "-" + max1 + "的" + tv_head1.getText().toString());
            return true;
        }

        if (value < min1 || value > max1) {
            ToastUtils.showLong("请输入" + min1 + "-" + max1 + "的" + tv_head1.getText().toString());
            return true;
        }


        return false;
    }

    @Override
    public void onNumberKey(int viewId, String s) {
        LogUtil.e("onNumberKey=" + viewId + "\t" + s);
        // Key codes handled: -12 deletes one character, -100 confirms, and -101 inserts a decimal
        // point on the score page. Any other key appends its own text s.
        if (viewId == -12) {
            NumberKeyDelNum();
        } else if (viewId == -100) {
            comit();
        } else if (viewId == -101 && pageType == 1) {//展示小数点的时候才能输入小数点
            NumberKeyAddNum(".");
        } else {
            NumberKeyAddNum(s);
        }

    }


    /**
     * Rules: a second "0" after a lone "0" is dropped; input stops at 8 characters; a lone "0" is
     * replaced by the next key. For example, "0" then "7" gives "7", and "0" then "." gives ".",
     * which isOverSize later rejects as unparsable.
     */
    private void NumberKeyAddNum(String s) {

        if ((input1.equals("0")) && s.equals("0"))//添加0不合法
            return;

        if (input1.length() == (8))
            return;

        if (input1.equals("0"))
            input1 = "";

        input1 = input1 + s;
        et1.setText(input1);
        et1.requestFocus();
        et1.setSelection(input1.length());
    }


    /**
     * Removes the last character if there is one; deleting from empty leaves it empty. The cursor
     * is then moved to the end of the remaining text.
     */
    private void NumberKeyDelNum() {
        if (!TextUtils.isEmpty(input1)) {
            input1 = input1.substring(0, input1.length() - 1);
        }
        if (TextUtils.isEmpty(input1))
            input1 = "";

        et1.setText(input1);
        et1.requestFocus();
        et1.setSelection(!TextUtils.isEmpty(input1) ? input1.length() : 0);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        //左(x),上(y)
        params.x = 0;//设置x坐标
        // Setting y to the full screen height pushes the window to the bottom edge. Width fills
        // the screen and the background is dimmed to 0.6.
        params.y = (getResources().getDisplayMetrics().heightPixels);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // The changed attributes only take effect once handed back to the dialog here.
        getDialog().onWindowAttributesChanged(params);
        //点击Dialog外部消失
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * The listener is raw-typed. comit always passes it the entered String.
     */
    public EditTakeOrderSetPop setKeyboardOnClick(MyKeyboardClickListener keyboardOnClick) {
        mKeyboardOnClick = keyboardOnClick;
        return this;
    }
}
