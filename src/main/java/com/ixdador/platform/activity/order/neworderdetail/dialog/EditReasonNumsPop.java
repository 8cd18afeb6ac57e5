/*
 * A bottom-anchored dialog collects one or two whole numbers through the in-layout numeric keypad
 * instead of the system keyboard, then passes them to the caller's listener. Call one of the
 * create overloads before the dialog is shown, because it sets pageType and the data bean that
 * onCreateView reads to choose titles, hints and digit limits. Keypad events go through
 * onNumberKey into NumberKeyAddNum or NumberKeyDelNum. These edit the num or num2 buffer chosen by
 * etCheckType and copy it into the matching EditText. The done key runs comit, which checks the
 * input for the current pageType, calls the listener and dismisses.
 */
package com.ixdador.platform.activity.order.neworderdetail.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.OrderRevokeEntity;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.MyNumberKeyboardView;
import com.xnumberkeyboard.android.OnNumberKeyboardListener;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * xUtils fills the annotated view fields only inside onCreateView, so every view field is null
 * before that call.
 */
@ContentView(R.layout.dialog_edit_reason_nums)
public class EditReasonNumsPop extends BaseDialogFragment implements OnNumberKeyboardListener {

    @ViewInject(R.id.tv_head)
    TextView tv_head;

    @ViewInject(R.id.tv_head2)
    TextView tv_head2;

    @ViewInject(R.id.rl2)
    RelativeLayout rl2;

    @ViewInject(R.id.et_nums)
    EditText et_nums;

    @ViewInject(R.id.et_num2)
    EditText et_num2;

    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;


    /**
     * Used only when pageType is 1. It supplies the title and hint, and comit appends its unit
     * text to the submitted value.
     */
    private OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend listExtend;
    /**
     * Read whenever pageType is neither 1 nor 2, so it must be non-null in those modes. comit uses
     * it only for pageType 3.
     */
    private OrderRevokeEntity.ResultBean.OrderRevokeRuleBean mBean;
    /**
     * 1 is one field driven by listExtend, 2 is two fields with fixed labels, and any other value
     * is one field driven by mBean; comit submits only for 1, 2 and 3.
     */
    private int pageType = 1;//1弹窗类型

    /**
     * The focus listeners in onCreateView set this, and it decides which buffer and field the
     * keypad edits.
     */
    private int etCheckType = 0; //等于0点的是第一个输入框,等于1是第二个输入框


    private MyKeyboardClickListener mKeyboardOnClick;

    private int mtype;

    String typeName = "";

    String tiltle = "";



    public EditReasonNumsPop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    /**
     * Forces pageType 1. onCreateView dereferences listExtend in that mode, so the argument must
     * be non-null.
     */
    public
    EditReasonNumsPop create(OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend listExtend){
        this.listExtend = listExtend;
        this.pageType = 1;
        return this;
    }

    /**
     * With type 2 the bean is stored but never read. For any other type it must be non-null.
     */
    public  EditReasonNumsPop create(int type,OrderRevokeEntity.ResultBean.OrderRevokeRuleBean bean) {
        this.pageType = type;
        this.mBean = bean;
        return this;
    }



    public void setKeyboardOnClick(MyKeyboardClickListener keyboardOnClick) {
        this.mKeyboardOnClick = keyboardOnClick;
    }

    /**
     * Single-field modes pass an empty string as num2. pageType 2 passes both raw digit strings.
     */
    public interface MyKeyboardClickListener<T>{
        void onClick(T num,T num2);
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
        if (pageType == 1 && listExtend == null) {
            // 系统重建的副本没经过 create，没有数据，直接关闭
            dismissAllowingStateLoss();
            return null;
        }
        // Injection must come first, because every view access below depends on the injected
        // fields.
        View view = x.view().inject(EditReasonNumsPop.this, inflater, container);

        // Whichever field gains focus becomes the keypad target. NumberKeyAddNum also requests
        // focus, which keeps the two in step.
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

        // maxintput1 and maxintput2 limit digit counts per field; maxintput2 keeps its default of
        // 8 except in pageType 2.
        if (pageType == 1){
            this.maxintput1 = 4;
            tv_head.setText(listExtend.getPopupTitle());
            et_nums.setHint(listExtend.getPopupDescribe());

        }else if (pageType == 2){
            this.maxintput1 = 3;
            this.maxintput2 = 3;
            rl2.setVisibility(View.VISIBLE);
            tv_head.setText("未使用指定场次");
            tv_head2.setText("已代练总场次");
            et_nums.setHint("请输入场次,不包括被ban被抢");
            et_num2.setHint("请输入已代练场次");
        }else{
            this.maxintput1 =4;
            et_nums.setHint(mBean.getPopupDescribe());
            tv_head.setText(mBean.getPopupTitle());
        }

        // If the title just set is one of these six labels, the first field's limit is raised to 9
        // digits, overriding the mode's limit. For example, pageType 1 with title "使用金币" allows 9
        // digits instead of 4.
        List<String> list = Arrays.asList("使用金币", "使用钻石", "使用点券", "分解铭文碎片", "升级铭文碎片", "使用英雄或皮肤碎片");

        if (list.contains(tv_head.getText().toString())){
            this.maxintput1 = 9;
        }





        // The system keyboard is suppressed so that input comes only from the keypad, which keeps
        // the buffers matching the fields.
        Util.hideSystemSofeKeyboard(getContext(), et_nums);
        Util.hideSystemSofeKeyboard(getContext(), et_num2);

        keyboardView.setOnNumberKeyboardListener(this);

        return view;
    }

    /**
     * Buffers mirroring the two fields; the fields' text is only ever written from these strings.
     */
    private String num = "";
    private String num2 = "";


    /**
     * Defaults that onCreateView overwrites for the first field in every mode.
     */
    private int maxintput1 = 8;
    private int maxintput2 = 8;

    @Override
    public void onNumberKey(int keyCode, String keyValue) {
        // Key -12 removes the last digit, -100 submits, -101 and -102 append "0", and every other
        // key appends its keyValue.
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
     * Bound to a view id given as a literal. It dismisses without calling the listener.
     */
    @Event(value = {2131366316})
    private void MyOnclick(View v) {
        dismissAllowingStateLoss();
    }



    /**
     * Each failed check shows a toast and returns before dismissing, so the dialog stays open for
     * correction.
     */
    private void comit() {
        String s = et_nums.getText().toString();
        if (pageType == 1){
            if (s.isEmpty()){
                ToastUtils.showShortCENTER("数量不能为空");
                return;
            }
            // For these two titles the value must lie in 1 to 5. For example, "6" is rejected and
            // "3" is accepted.
            if (tv_head.getText().equals("荣誉被锁") || tv_head.getText().equals("荣誉掉级")){
                if (Integer.parseInt(s) > 5 || Integer.parseInt(s) < 1) {
                    ToastUtils.showShort(tv_head.getText() + "限制1-5级");
                    return;
                }
            }

            if (mKeyboardOnClick != null) {
            // The unit text is appended directly, so "12" with a unit suffix reaches the listener
            // as one string.
            mKeyboardOnClick.onClick(et_nums.getText().toString()+listExtend.getUnitType(),"");


            }
        }else if (pageType == 2){
            String s2 = et_nums.getText().toString();
            String s3 = et_num2.getText().toString();
            if (s2.isEmpty()){
                ToastUtils.showShortCENTER("未使用指定场次不能为空");
                return;
            }
            if (s3.isEmpty()){
                ToastUtils.showShortCENTER("已代练总场次不能为空");
                return;
            }
            // The first count may equal the second but may not exceed it. For example, 5 and 3 is
            // rejected, while 3 and 3 passes.
            if (Integer.parseInt(s2) >  Integer.parseInt(s3)){
                ToastUtils.showShortCENTER("已代练总场次不能小于未使用指定场次");
                return;
            }

            mKeyboardOnClick.onClick(s2, s3);

        }else if (pageType == 3){
            String s2 = et_nums.getText().toString();
            if (s2.isEmpty()){
                ToastUtils.showShortCENTER(typeName+"不能为空");
                return;
            }

            if (tv_head.getText().equals("荣誉被锁") || tv_head.getText().equals("荣誉掉级")){
                if (Integer.parseInt(s2) > 5 || Integer.parseInt(s2) < 1) {
                    ToastUtils.showShort(tv_head.getText() + "限制1-5级");
                    return;
                }
            }



            String unitType = mBean.getUnitType();//返回单位
            mKeyboardOnClick.onClick(s2+unitType, "");

        }

        // Reached only after every check passes. For a pageType outside 1 to 3 it dismisses
        // without calling the listener.
        dismissAllowingStateLoss();
    }


    private void NumberKeyAddNum(String key) {

        if (etCheckType == 0){
            // A second leading zero is ignored, and so is any key once the limit is reached. With
            // maxintput1 = 4, "1234" stays "1234"; with num "0", key "0" is ignored.
            if (num.equals("0") && key.equals("0") || num.length() == maxintput1) {
                return;
            }
            // A lone "0" is replaced rather than extended, so "0" then "7" gives "7", not "07".
            if (num.equals("0")) {
                num = "";
            }

            num += key;


            et_nums.setText(num);

            // Keeps focus and etCheckType on this field and puts the cursor after the last digit.
            et_nums.requestFocus();
            et_nums.setSelection(num.length());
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


        // Deleting from an empty buffer leaves it empty and still rewrites the field.
        if (etCheckType == 0){
            if (!TextUtils.isEmpty(num)) {
                num = num.substring(0, num.length() - 1);
            }

            if (TextUtils.isEmpty(num)) {
                num = "";
            }

            et_nums.setText(num);

            et_nums.requestFocus();
            et_nums.setSelection(!TextUtils.isEmpty(num) ? num.length() : 0);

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

    public void disableShowInput(EditText edittext) {
        try {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(edittext, false);
        } catch (Exception e) {
        }
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Full-width, wrap-height window offset down by the screen height in pixels, with the
        // background dimmed to 0.6. Tapping outside cancels it. getDialog() must already exist
        // here.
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
