/*
 * A keypad dialog for two linked counts is configured entirely by a SpeedVenueEntity. The caller
 * chains build, putEnity and setKeyboardOnClick before showing it. onCreateView takes the labels,
 * per-field digit limits and starting text from the entity. Keypad input goes through onNumberKey
 * into num1 or num2 for whichever field last gained focus. The done key runs comit, which requires
 * both values and a first value no larger than the second, writes them back into the same entity
 * and hands it to the listener.
 */
package com.ixdador.platform.activity.order.neworderdetail.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.SpeedVenueEntity;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.MyNumberKeyboardView;
import com.xnumberkeyboard.android.OnNumberKeyboardListener;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_edit_speed_venue)
public class EditSpeedVenuePop extends BaseDialogFragment implements OnNumberKeyboardListener {

    @ViewInject(R.id.tv_head)
    TextView tv_head;

    @ViewInject(R.id.tv_head2)
    TextView tv_head2;

    @ViewInject(R.id.et_nums)
    EditText et_nums;

    @ViewInject(R.id.et_num2)
    EditText et_num2;

    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;


    /**
     * Set by the focus listeners and read by the keypad handlers to pick the target buffer.
     */
    private int etCheckType = 0; //等于0点的是第一个输入框,等于1是第二个输入框


    private MyKeyboardClickListener mKeyboardOnClick;

    public EditSpeedVenuePop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }




    /**
     * Returns a fresh instance, which the chained setters then configure.
     */
    public static EditSpeedVenuePop build() {
        return new EditSpeedVenuePop();
    }

    private SpeedVenueEntity dialogEntity;

    /**
     * Must be called before showing: comit reads the entity without a null check, and onCreateView
     * closes a dialog that has none.
     */
    public EditSpeedVenuePop putEnity(SpeedVenueEntity dialogEntity) {
        this.dialogEntity = dialogEntity;
        return this;
    }

    /**
     * Must be set before the done key is pressed, since comit calls it directly.
     */
    public EditSpeedVenuePop setKeyboardOnClick(MyKeyboardClickListener keyboardOnClick) {
        this.mKeyboardOnClick = keyboardOnClick;
        return this;
    }

    public interface MyKeyboardClickListener<T>{
        void onClick(T t);
    }


    /**
     * 创建view
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return 返回view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (dialogEntity == null) {
            // 系统重建的副本没经过 putEnity，没有数据，直接关闭
            dismissAllowingStateLoss();
            return null;
        }
        View view = x.view().inject(EditSpeedVenuePop.this, inflater, container);

        et_nums.setOnFocusChangeListener((view1, b) -> {
            if (b){
                etCheckType = 0;
            }
        });

        et_num2.setOnFocusChangeListener((view1, b) -> {
            if (b){
                etCheckType = 1;
            }
        });

        // Overrides the default limits of 3 digits per field.
        this.maxintput1 = dialogEntity.getMaxLen1();
        this.maxintput2 = dialogEntity.getMaxLen2();
        tv_head.setText(dialogEntity.getHead1());
        tv_head2.setText(dialogEntity.getHead2());

        et_nums.setHint("请输入"+dialogEntity.getHead1());
        et_num2.setHint("请输入"+dialogEntity.getHead2());

        Util.hideSystemSofeKeyboard(getContext(), et_nums);
        Util.hideSystemSofeKeyboard(getContext(), et_num2);

        keyboardView.setOnNumberKeyboardListener(this);

        // The fields start with the entity's values, and num1 and num2 start from the same text,
        // so keypad input edits the shown value.
        et_nums.setText(dialogEntity.getValue1());
        et_num2.setText(dialogEntity.getValue2());
        num1 = et_nums.getText().toString();
        num2 = et_num2.getText().toString();

        return view;
    }

    private String num1 = "";
    private String num2 = "";



    @Override
    public void onNumberKey(int keyCode, String keyValue) {
        // Key -12 deletes, -100 submits, -101 and -102 append "0", and all other keys append
        // keyValue.
        if (keyCode == -12) {//删除
            NumberKeyDelNum();
        } else if (keyCode == -100) {//完成
            comit();
        } else if (keyCode == -102 || keyCode == -101) {//清0
            NumberKeyAddNum("0");
        } else {//0 - 9
            NumberKeyAddNum(keyValue);
        }
    }

    /**
     * Bound to a literal view id. It closes the dialog without notifying the listener.
     */
    @Event(value = {2131366316})
    private void MyOnclick(View v) {
        dismissAllowingStateLoss();
    }



    /**
     * Reads the fields rather than the buffers, so unedited starting values are also validated and
     * submitted.
     */
    private void comit() {

        String su1 = et_nums.getText().toString();
        String su2 = et_num2.getText().toString();

        if (su1.isEmpty()){
            ToastUtils.showShortCENTER(dialogEntity.getHead1()+"不能为空");
            return;
        }

        if (su2.isEmpty()){
            ToastUtils.showShortCENTER(dialogEntity.getHead2()+"不能为空");
            return;
        }

        // Equal values pass. For example, 4 and 2 is rejected with a toast naming both heads.
        if (Integer.parseInt(su1) >  Integer.parseInt(su2)){
            ToastUtils.showShortCENTER(dialogEntity.getHead2()+"不能小于"+dialogEntity.getHead1());
            return;
        }

        // The caller's own entity object is updated, so its reference sees the new values even
        // before onClick runs.
        dialogEntity.setValue1(su1);
        dialogEntity.setValue2(su2);

        mKeyboardOnClick.onClick(dialogEntity);
        dismissAllowingStateLoss();
    }

    private int maxintput1 = 3;
    private int maxintput2 = 3;
    private void NumberKeyAddNum(String key) {

        if (etCheckType == 0){
            // Ignores a second leading zero and any key past the limit. For example, with a limit
            // of 3, "123" followed by 4 stays "123".
            if (num1.equals("0") && key.equals("0") || num1.length() == maxintput1) {
                return;
            }
            // A lone zero is replaced, so "0" followed by 5 becomes "5".
            if (num1.equals("0")) {
                num1 = "";
            }

            num1 += key;


            et_nums.setText(num1);

            et_nums.requestFocus();
            et_nums.setSelection(num1.length());
        }else{
            if (num2.equals("0") && key.equals("0") || num2.length() == maxintput2) {
                return;
            }
            if (num2.equals("0")) {
                num2 = "";
            }

            num2 += key;


            et_num2.setText(num2);

            et_num2.requestFocus();
            et_num2.setSelection(num2.length());
        }


    }

    private void NumberKeyDelNum() {


        // Removes the last digit of the focused buffer; an empty buffer stays empty.
        if (etCheckType == 0){
            if (!TextUtils.isEmpty(num1)) {
                num1 = num1.substring(0, num1.length() - 1);
            }

            if (TextUtils.isEmpty(num1)) {
                num1 = "";
            }

            et_nums.setText(num1);

            et_nums.requestFocus();
            et_nums.setSelection(!TextUtils.isEmpty(num1) ? num1.length() : 0);

        }else{
            if (!TextUtils.isEmpty(num2)) {
                num2 = num2.substring(0, num2.length() - 1);
            }

            if (TextUtils.isEmpty(num2)) {
                num2 = "";
            }

            et_num2.setText(num2);

            et_num2.requestFocus();
            et_num2.setSelection(!TextUtils.isEmpty(num2) ? num2.length() : 0);

        }

    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Full-width, wrap-height window shifted down by the screen height, dimmed behind at 0.6,
        // and cancelled by an outside tap.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        //设置坐标
        //x,y设置x,y方向的偏移位置
        params.x = 0;
        params.y = getResources().getDisplayMetrics().heightPixels;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        //透明度0-1默认是0
        params.dimAmount = 0.6f;
        //背景的深浅程度
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        //点击空白是否消失
        getDialog().setCanceledOnTouchOutside(true);
    }

}
