/*
 * Bottom dialog with one or two numeric fields that are filled only from the custom number
 * keyboard, because the system soft input is turned off on both fields. create() must be called
 * before showing, since onCreateView dismisses any instance whose inputEntity is null. Key presses
 * edit the input1 or input2 buffer, picked by whichever field last gained focus, and copy it into
 * that EditText. On submit the text is checked for emptiness and against the limits in
 * InputEntity, then both strings go to the listener and the dialog closes; any failed check shows
 * a toast and leaves it open.
 */
package com.ixdador.platform.activity.order.neworderdetail.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.InputEntity;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.MyNumberKeyboardView;
import com.xnumberkeyboard.android.OnNumberKeyboardListener;

import java.lang.reflect.Method;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_pay_for_price)
public class InputGradePop extends BaseDialogFragment implements OnNumberKeyboardListener {


    @ViewInject(R.id.tv_top)
    TextView tv_top;
    @ViewInject(R.id.tv_head1)
    TextView tv_head1;
    @ViewInject(R.id.tv_head2)
    TextView tv_head2;
    @ViewInject(R.id.rl2)
    RelativeLayout rl2;
    @ViewInject(R.id.et_price1)
    EditText et1;

    @ViewInject(R.id.et_price2)
    EditText et2;

    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;

    /**
     * Written only by the focus listeners; NumberKeyAddNum and NumberKeyDelNum read it to decide
     * which buffer and field to edit.
     */
    private int etCheckType = 0; //0 et1   1 et2


    /**
     * Overwritten from the entity in onCreateView; only the value 2 shows and validates the second
     * field.
     */
    public int dialogType = 1;  // 1 单个输入框


    private MyKeyboardClickListener mKeyboardOnClick;


    private InputEntity inputEntity;
    /**
     * Keypad buffers that the EditTexts mirror; comit reads the EditText text into locals of the
     * same name, while overSizeForPro reads the buffer field.
     */
    private String input1 = "";
    private String input2 = "";


    private String checkCt = ""; //用户选择的当前段位

    private int proPos = -1;


    private int GameID;

    public InputGradePop create(InputEntity inputEntity, String checkCt, int proPos, int GameID) {
        this.inputEntity = inputEntity;
        this.checkCt = checkCt;
        this.proPos = proPos;
        this.GameID = GameID;
        return this;
    }


    public InputGradePop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    public void setKeyboardOnClick(MyKeyboardClickListener keyboardListener) {
        this.mKeyboardOnClick = keyboardListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (inputEntity == null) {
            // 系统重建的副本没经过 create，没有数据，直接关闭
            dismissAllowingStateLoss();
            return null;
        }
        View inflate = x.view().inject(this, inflater, container);
        dialogType = inputEntity.getDialogType();
        keyboardView.setOnNumberKeyboardListener(this);

        //第一个输入框初始化
        et1.setHint(inputEntity.getHint1());
        tv_head1.setText(inputEntity.getHead1());
        // For any other type the second row keeps its layout visibility and et2 stays empty, so
        // comit skips its emptiness check.
        if (dialogType == 2) {
            et2.setHint(inputEntity.getHint2());
            tv_head2.setText(inputEntity.getHead2());
            rl2.setVisibility(View.VISIBLE);
        }


        et1.setOnFocusChangeListener((view, b) -> {
            if (b) {
                etCheckType = 0;
            }
        });


        et2.setOnFocusChangeListener((view, b) -> {
            if (b) {
                etCheckType = 1;
            }
        });


        // With soft input off, focus changes only move etCheckType and the caret; the system
        // keyboard is not brought up.
        disableShowInput(et2);
        disableShowInput(et1);
        return inflate;
    }

    @Override
    public void onNumberKey(int keyCode, String value) {
        // Key mapping: -12 deletes the last digit, -100 submits, -101 and -102 both append "0",
        // and every other key appends its own value string.
        if (keyCode == -12) {
            NumberKeyDelNum();
        } else if (keyCode == -100) {
            comit();
        } else if (keyCode == -102 || keyCode == -101) {
            NumberKeyAddNum("0");
        } else {
            NumberKeyAddNum(value);
        }
    }


    @Event(R.id.btn_cancel)
    private void MyOnclick(View view) {
        dismissAllowingStateLoss();
    }


    /**
     * Checks run in order: empty first field, empty second field (two-field mode only), then
     * isOverSize; the callback and dismiss happen only when all pass.
     */
    private void comit() {
        String input1 = et1.getText().toString();
        String input2 = et2.getText().toString();
        if (input1.isEmpty()) {
            ToastUtils.showShortCENTER(inputEntity.getHint1());
            return;
        }
        if (input2.isEmpty() && dialogType == 2) {
            ToastUtils.showShortCENTER(inputEntity.getHint2());
            return;
        }
        if (isOverSize(input1, input2)) return;
        if (mKeyboardOnClick != null) {
            mKeyboardOnClick.onClick(input1, input2);
        }
        dismissAllowingStateLoss();
    }


    /**
     * Zero for a maximum and -1 for the minimum mean no limit. Two-field checks run as max of
     * field 2, max of field 1, min of field 2, then the sum; for example with maxCount 100, inputs
     * 60 and 50 sum to 110 and fail. In one-field mode the "胜点" end key picks between the range
     * check and a cap of 99 for some game IDs; other end keys always use the range check.
     */
    private boolean isOverSize(String input1, String input2) {
        if (dialogType == 2) {
            if (inputEntity.getMaxInput2() != 0 && Integer.parseInt(input2) > inputEntity.getMaxInput2()) {
                ToastUtils.showShortCENTER(inputEntity.getHead2() + "不能超过" + inputEntity.getMaxInput2());
                return true;
            }
            if (inputEntity.getMaxInput1() != 0 && Integer.parseInt(input1) > inputEntity.getMaxInput1()) {
                ToastUtils.showShortCENTER(inputEntity.getHead1() + "不能超过" + inputEntity.getMaxInput1());
                return true;
            }
            if (inputEntity.getMixInput() != -1 && inputEntity.getMixInput() > Integer.parseInt(input2)) {
                ToastUtils.showShortCENTER(inputEntity.getHint2() + "不能低于" + inputEntity.getMixInput());
                return true;
            }
            if (Integer.parseInt(input1) + Integer.parseInt(input2) > inputEntity.getMaxCount()) {
                ToastUtils.showShortCENTER(inputEntity.getHead1() + inputEntity.getHead2() + "总和不能超过" + inputEntity.getMaxCount());
                return true;
            }
        } else { //获取第一个框的值
            if (inputEntity.getEndKey1().equals("胜点")) {
                LogUtil.e("标题当前段位：" + inputEntity.getStartGrade() + "\t" + "用户选择当前段位：" + checkCt);
                // Because && binds tighter than ||, this reads as either the start grade equals
                // checkCt, or the game ID is 138 or 239 and checkCt contains "大师".
                if (inputEntity.getStartGrade().equals(checkCt) ||
                        (GameID == 138 || GameID == 239)
                                && checkCt.contains("大师")) {   //判断是不是能输入99胜点
                    return overSizeForPro(proPos);
                } else {
                    if ((GameID == 100 || GameID == 239 || GameID == 314 || GameID == 138)) {

                        // Toast.showShort is used here, not the centered variant used by the other
                        // messages.
                        if (Integer.parseInt(!TextUtils.isEmpty(input1) ? input1 : "0") > 99) {
                            ToastUtils.showShort(inputEntity.getHead1() + "不能超过99胜点");
                            return true;
                        }
                    }
                }
            } else {
                return overSizeForPro(proPos);
            }
        }
        return false;
    }

    /**
     * Parses the keypad buffer field, not the comit locals, treating an empty buffer as 0. The
     * inclusive range check runs only when neither bound is -1; for example with bounds 0 to 100,
     * 100 passes and 101 fails.
     */
    private boolean overSizeForPro(int proPos) {
        int input = 0;
        if (!TextUtils.isEmpty(this.input1)) {
            input = Integer.parseInt(this.input1);
        }

        //跳过当前段位没有填写的条件
        if (inputEntity.getMixInput() != -1 && inputEntity.getMaxInput1() != -1) {
            if (input < inputEntity.getMixInput() || input > inputEntity.getMaxInput1()) {
                showHint();
                return true;
            }
        }
        return false;
    }

    private void showHint() {
        ToastUtils.showShortCENTER("请输入" + inputEntity.getHead1() + inputEntity.getMixInput() + "-" + inputEntity.getMaxInput1());
    }


    private void NumberKeyAddNum(String num) {
        if (etCheckType == 0) {
            // Caps each buffer at 8 digits, so Integer.parseInt never overflows (99999999 is below
            // Integer.MAX_VALUE). A lone "0" refuses another "0" and is replaced by any other
            // digit, so "0" then "5" gives "5".
            if ((input1.equals("0") && num.equals("0")) || input1.length() == 8) return;
            if (input1.equals("0")) {
                input1 = "";
            }
            input1 += num;
            et1.setText(input1);
            // Focus is re-requested and the caret moved to the end after setText, which would
            // otherwise leave the caret at the start.
            et1.requestFocus();
            et1.setSelection(input1.length());
        } else {
            if ((input2.equals("0") && num.equals("0")) || input2.length() == 8) return;
            if (input2.equals("0")) {
                input2 = "";
            }
            input2 += num;
            et2.setText(input2);
            et2.requestFocus();
            et2.setSelection(input2.length());
        }
    }

    private void NumberKeyDelNum() {
        if (etCheckType == 0) {
            if (!TextUtils.isEmpty(input1)) {
                // Removes the last digit; an empty buffer is left empty, and the field text and
                // caret are still refreshed.
                input1 = input1.substring(0, input1.length() - 1);
            }
            if (TextUtils.isEmpty(input1)) {
                input1 = "";
            }
            et1.setText(input1);
            et1.requestFocus();
            et1.setSelection(!TextUtils.isEmpty(input1) ? input1.length() : 0);
        } else {
            if (!TextUtils.isEmpty(input2)) {
                input2 = input2.substring(0, input2.length() - 1);
            }
            if (TextUtils.isEmpty(input2)) {
                input2 = "";
            }
            et2.setText(input2);
            et2.requestFocus();
            et2.setSelection(!TextUtils.isEmpty(input2) ? input2.length() : 0);
        }
    }

    public void disableShowInput(EditText editText) {
        try {
            Class<EditText> cls = EditText.class;
            Method method;

            // Calls setShowSoftInputOnFocus(false) through reflection, and any exception is
            // swallowed, so a failed lookup leaves the field's default soft-input behaviour
            // unchanged without reporting an error.
            method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);

            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (Exception e) {
        }
    }


    public interface MyKeyboardClickListener<T> {
        /**
         * comit passes the two field strings as t1 and t2, with t2 empty in one-field mode.
         */
        void onClick(T t1, T t2);
    }


    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // 这些代码用与控制dialog的风格和显示位置
        Window window = getDialog().getWindow();
        // Makes the window full width with wrapped height and a 0.6 dim behind it, sets its y
        // offset to the screen height in pixels, and lets a touch outside cancel it.
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = getResources().getDisplayMetrics().heightPixels;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 设置高度是适应的
        params.dimAmount = 0.6f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);
    }


}
