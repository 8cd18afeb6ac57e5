/*
 * A dialog with up to three numeric fields, filled only through an on-screen number keyboard and
 * set up from a YsTaskEntity. In onCreateView, setItemDatas shows the second and third rows, sets
 * each field's header, hint, min and max, and picks the field to focus. Focus listeners store the
 * active field in etCheckType, so every key press goes to that field's input buffer, clamped to
 * its bounds. The confirm key runs comit, which checks for empty and out-of-range values before
 * passing the three strings to the listener and dismissing. The entity and listener must be set
 * before the view is created.
 */
package com.ixdador.platform.activity.release.releasepopup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.releasepopup.Entity.YsTaskEntity;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.MyNumberKeyboardView;
import com.xnumberkeyboard.android.OnNumberKeyboardListener;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_edit_value)
public class YsEditValuePop extends BaseDialogFragment implements OnNumberKeyboardListener {
    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;
    @ViewInject(R.id.rl2)
    RelativeLayout rl2;
    @ViewInject(R.id.rl3)
    RelativeLayout rl3;
    @ViewInject(R.id.tv_head1)
    TextView tv_head1;
    @ViewInject(R.id.tv_head2)
    TextView tv_head2;
    @ViewInject(R.id.tv_head3)
    TextView tv_head3;
    @ViewInject(R.id.et_price1)
    EditText et1;
    @ViewInject(R.id.et_price2)
    EditText et2;
    @ViewInject(R.id.et_price3)
    EditText et3;
    /**
     * Called from comit with the three raw field strings; if it is null, the dialog just
     * dismisses.
     */
    private MyKeyboardClickListener mKeyboardOnClick;
    private YsTaskEntity ysTaskEntity;
    private String head1 = "", head2 = "", head3 = "";
    private String hint1 = "", hint2 = "", hint3 = "";
    /**
     * Bounds for each field, read by NumberKeyAddNum and isOverSize; they stay -1 until
     * setItemDatas runs.
     */
    private int max1 = -1, min1 = -1, max2 = -1, min2 = -1, max3 = -1, min3 = -1;
    /**
     * Holds 1, 2 or 3 for the field that receives keyboard input; it is updated only when a field
     * gains focus.
     */
    private int etCheckType = 1;
    /**
     * Key buffers that build each field's text one key at a time; the field text is rewritten from
     * these on every key.
     */
    private String input1 = "", input2 = "", input3 = "";

    public YsEditValuePop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Returns this for chaining; the entity is only read in onCreateView, so setting it after the
     * view exists changes nothing.
     */
    public YsEditValuePop setYsTaskEntity(YsTaskEntity ysTaskEntity) {
        this.ysTaskEntity = ysTaskEntity;
        return this;
    }

    public static YsEditValuePop create() {
        return new YsEditValuePop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        keyboardView.setOnNumberKeyboardListener(this);
        // These listeners are registered before setItemDatas, so the requestFocus calls there also
        // set etCheckType to the field they focus.
        et1.setOnFocusChangeListener((view1, b) -> {
            if (b) {
                etCheckType = 1;
            }
        });
        et2.setOnFocusChangeListener((view1, b) -> {
            if (b) {
                etCheckType = 2;
            }
        });
        et3.setOnFocusChangeListener((view1, b) -> {
            if (b) {
                etCheckType = 3;
            }
        });
        // Each field gets this call so that entry comes only through keyboardView's onNumberKey.
        Util.hideSystemSofeKeyboard(getContext(), et1);
        Util.hideSystemSofeKeyboard(getContext(), et2);
        Util.hideSystemSofeKeyboard(getContext(), et3);
        if (ysTaskEntity != null) {
            setItemDatas(ysTaskEntity);
        }
        return view;
    }

    /**
     * Validation stops at the first failure: empty field 1, empty visible field 2, empty visible
     * field 3, then ranges. For an empty field, its hint is shown as the message.
     */
    private void comit() {
        String p1 = et1.getText().toString();
        String p2 = et2.getText().toString();
        String p3 = et3.getText().toString();
        if (p1.isEmpty()) {
            ToastUtils.showLong(et1.getHint().toString());
            return;
        }
        if (p2.isEmpty() && rl2.isShown()) {
            ToastUtils.showLong(et2.getHint().toString());
            return;
        }
        if (p3.isEmpty() && rl3.isShown()) {
            ToastUtils.showLong(et3.getHint().toString());
            return;
        }
        // isOverSize shows its own message, so here it only has to stop the submit.
        if (isOverSize(p1, p2, p3)) return;
        if (mKeyboardOnClick != null) {
            mKeyboardOnClick.onClick(p1, p2, p3);
        }
        // Dismisses only after a successful submit; the listener runs first, while the fields
        // still hold their values.
        dismissAllowingStateLoss();
    }

    /**
     * The entity's show-line count chooses the layout: 3 shows rows 1 to 3, 2 shows rows 1 and 2,
     * and any other value shows row 1 only.
     */
    private void setItemDatas(YsTaskEntity ysTaskEntity) {
        int line = ysTaskEntity.getIntputShowLine();
        if (line == 3) {
            rl3.setVisibility(View.VISIBLE);
            head3 = "当前" + ysTaskEntity.getHeadTitle3();
            hint3 = ysTaskEntity.getHint3() + "*限" + ysTaskEntity.getInputMax3();
            min3 = ysTaskEntity.getInputMix3();
            max3 = ysTaskEntity.getInputMax3();
            et3.setText(ysTaskEntity.getIntputValue3());
            input3 = et3.getText().toString();
            tv_head3.setText(head3);
            et3.setHint(hint3);
            if (TextUtils.isEmpty(ysTaskEntity.getIntputValue3())) {
                //第3个edittext没数值
                et3.setSelection(0);
                et3.requestFocus();
            }
        }
        //edittext1
        head1 = "当前" + (ysTaskEntity.getHeadTitle().equals("世界满探索") ? "探索度" : ysTaskEntity.getHeadTitle() + ysTaskEntity.getInputSuffix());
        hint1 = "请输入当前" + (ysTaskEntity.getHeadTitle().equals("世界满探索") ? "探索度" : ysTaskEntity.getInputSuffix());
        //边界值
        max1 = line == 2 ? ysTaskEntity.getInputMax() - 1 : ysTaskEntity.getInputMax();
        min1 = ysTaskEntity.getInputMix();

        //填充数值
        et1.setText(ysTaskEntity.getIntputValue1());
        input1 = et1.getText().toString();
        tv_head1.setText(head1);
        et1.setHint(hint1);
        // Since && binds tighter than ||, this focuses field 1 either when it is empty with two
        // rows, or with three rows once field 3 already has text.
        if (TextUtils.isEmpty(ysTaskEntity.getIntputValue1()) && line == 2 || (line == 3 && !TextUtils.isEmpty(et3.getText()))) {
            //聚焦第1个输入框
            et1.setSelection(0);
            et1.requestFocus();
        }

        if (line >= 2) {
            //显示第二个输入框
            rl2.setVisibility(View.VISIBLE);
            head2 = "目标" + ysTaskEntity.getHeadTitle() + ysTaskEntity.getInputSuffix();
            hint2 = "请输入目标" + ysTaskEntity.getInputSuffix() + "*限" + ysTaskEntity.getInputMax();
            max2 = ysTaskEntity.getInputMax();
            // One above field 1's min, which matches the rule that field 2 must be greater than
            // field 1.
            min2 = ysTaskEntity.getInputMix() + 1;
            et2.setText(ysTaskEntity.getIntputValue2());
            input2 = et2.getText().toString();
            tv_head2.setText(head2);
            et2.setHint(hint2);
            if (TextUtils.isEmpty(ysTaskEntity.getIntputValue2())) {
                // Focus moves to the empty field 2 only when the fields filled before it (field 1,
                // plus field 3 with three rows) already hold text.
                if ((line == 2 && !TextUtils.isEmpty(et1.getText())) || (line == 3 && !TextUtils.isEmpty(et1.getText()) && !TextUtils.isEmpty(et3.getText()))) {
                    //第2个edittext没数值
                    et2.setSelection(0);
                    et2.requestFocus();
                }
            }
        }
    }

    /**
     * 判断第二个框是否不大于第一个框
     */
    private boolean gameLimit2(int p1, int p2) {
        // A true return means the check failed; equal values fail as well.
        if (p2 <= p1) {
            ToastUtils.showLong(head2 + "必须大于" + head1);
            return true;
        }
        return false;
    }

    /**
     * 是否超出取值范围
     */
    private boolean isOverSize(String p1, String p2, String p3) {
        // Checks run in this order: field 3 (when visible), field 1, then field 2 (when visible).
        // For field 2, the greater-than-field-1 rule comes before its own range check, and the
        // first failure shows a toast and returns true.
        int pos1 = -1;
        if (rl3.isShown()) {
            pos1 = Integer.parseInt(p3);
            if (pos1 < min3 || pos1 > max3) {
                ToastUtils.showLong("请输入" + min3 + "-" + max3 + "的" + head3);
                return true;
            }
        }
        pos1 = Integer.parseInt(p1);
        if (pos1 < min1 || pos1 > max1) {
            ToastUtils.showLong("请输入" + min1 + "-" + max1 + "的" + head1);
            return true;
        } else if (rl2.isShown()) {
            int pos2 = Integer.parseInt(p2);
            if (gameLimit2(pos1, pos2)) {
                return true;
            }
            if (pos2 < min2 || pos2 > max2) {
                ToastUtils.showLong("请输入" + min2 + "-" + max2 + "的" + head2);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNumberKey(int value, String keyUpText) {
        // Key codes are dispatched here: -12 deletes, -100 submits, and -101 or -102 insert "0".
        // Any other key appends its text.
        if (value == -12) {
            NumberKeyDelNum();
            return;
        }
        if (value == -100) {
            comit();
            return;
        }
        if (value == -102 || value == -101) {
            NumberKeyAddNum("0");
            return;
        }
        NumberKeyAddNum(keyUpText);
    }

    /**
     * A click on keyboard_sel dismisses without calling the listener.
     */
    @Event({R.id.keyboard_sel})
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.keyboard_sel:
                dismissAllowingStateLoss();
                break;
        }

    }

    /**
     * Appends the key to the active buffer and clamps the result. For example, with max1 100 and
     * input1 "99", pressing "9" gives 999, so input1 becomes "100". A value below min1 is raised
     * to min1 only when it is 0 or one more digit would already pass max1.
     */
    private void NumberKeyAddNum(String keyUpText) {
        if (etCheckType == 1) {
            if (Integer.parseInt(input1 + keyUpText) > max1) {
                input1 = "" + max1;
            } else if (Integer.parseInt(input1 + keyUpText) < min1 && (Integer.parseInt(input1 + keyUpText) == 0 || Integer.parseInt(input1 + keyUpText) * 10 > max1)) {
                input1 = "" + min1;
            } else {
                input1 += keyUpText;
            }
            et1.setText(input1);
            et1.requestFocus();
            et1.setSelection(input1.length());
        } else if (etCheckType == 2) {
            // Field 2 is only clamped to its max while typing; min2 and the greater-than rule are
            // enforced at submit.
            if (Integer.parseInt(input2 + keyUpText) > max2) {
                input2 = "" + max2;
            } else {
                input2 += keyUpText;
            }
            et2.setText(input2);
            et2.requestFocus();
            et2.setSelection(input2.length());
        } else if (etCheckType == 3) {
            if (Integer.parseInt(input3 + keyUpText) > max3) {
                input3 = "" + max3;
            } else if (Integer.parseInt(input3 + keyUpText) < min3 && (Integer.parseInt(input3 + keyUpText) == 0 || Integer.parseInt(input3 + keyUpText) * 10 > max3)) {
                input3 = "" + min3;
            } else {
                input3 += keyUpText;
            }
            et3.setText(input3);
            et3.requestFocus();
            et3.setSelection(input3.length());
        }
    }

    /**
     * Removes the last character of the active buffer, if there is one, and puts the cursor at the
     * end of the rewritten text.
     */
    private void NumberKeyDelNum() {
        if (etCheckType == 1) {
            if (!TextUtils.isEmpty(input1)) {
                input1 = input1.substring(0, input1.length() - 1);
            }
            if (TextUtils.isEmpty(input1)) {
                input1 = "";
            }
            et1.setText(input1);
            et1.requestFocus();
            et1.setSelection(TextUtils.isEmpty(input1) ? 0 : input1.length());
        } else if (etCheckType == 2) {
            if (!TextUtils.isEmpty(input2)) {
                input2 = input2.substring(0, input2.length() - 1);
            }
            if (TextUtils.isEmpty(input2)) {
                input2 = "";
            }
            et2.setText(input2);
            et2.requestFocus();
            et2.setSelection(TextUtils.isEmpty(input2) ? 0 : input2.length());
        } else if (etCheckType == 3) {
            if (!TextUtils.isEmpty(input3)) {
                input3 = input3.substring(0, input3.length() - 1);
            }
            if (TextUtils.isEmpty(input3)) {
                input3 = "";
            }
            et3.setText(input3);
            et3.requestFocus();
            et3.setSelection(TextUtils.isEmpty(input3) ? 0 : input3.length());
        }
    }

    public YsEditValuePop setKeyboardOnClick(MyKeyboardClickListener keyboardOnClick) {
        this.mKeyboardOnClick = keyboardOnClick;
        return this;
    }

    /**
     * T is not bound at the setter's raw type; comit always passes Strings.
     */
    public interface MyKeyboardClickListener<T> {
        void onClick(T sel1, T sel2, T sel3);
    }

}
