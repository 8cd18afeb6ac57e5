/*
 * A bottom dialog for entering a score with an in-app number keyboard instead of the system one.
 * create sets the type, the starting text and the allowed range, and TYPE picks the title and
 * hint. Each key press edits PriceNum and copies it into et_price. The done key checks the text
 * against MIN and MAX. If the value fits and a listener is set, it passes the text on and
 * dismisses. disableShowInput keeps the system soft keyboard from opening when the field gains
 * focus.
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
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.MyNumberKeyboardView;
import com.xnumberkeyboard.android.OnNumberKeyboardListener;

import java.lang.reflect.Method;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_combat_grade)
public class CombatGradePop  extends BaseDialogFragment implements OnNumberKeyboardListener {

    @ViewInject(R.id.et_price)
    EditText et_price;

    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;

    @ViewInject(R.id.tv_head)
    TextView tv_head;

    /**
     * Receives the accepted text as a String. If it is null, a valid entry is neither reported nor
     * closes the dialog.
     */
    private MyKeyboardClickListener mKeyboardOnClick;

    /**
     * Key presses edit only while this is 0. It starts at 0, and focus on et_price sets it to 0
     * again.
     */
    private int etCheckType=0;
    private String PriceNum = "";//键盘输入的值
    private int MAX = -1;//最大值
    private int MIN = -1;//最小值
    private int TYPE = 1;//标签

    public CombatGradePop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);

    }
    /**
     * Must be called before the view is created, since onCreateView reads these values. Without it
     * MIN and MAX stay -1, so any non-negative entry is rejected as too high.
     */
    public CombatGradePop create(int type,String content, int min, int max){
        this.PriceNum = content;
        this.MAX  = max;
        this.MIN = min;
        this.TYPE = type;
        return this;
    }

    public void setKeyboardOnClick(MyKeyboardClickListener MyKeyboardOnClick){
        this.mKeyboardOnClick = MyKeyboardOnClick;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inject = x.view().inject(this, inflater, container);
        keyboardView.setOnNumberKeyboardListener(this);

        et_price.setText(PriceNum);
        et_price.requestFocus();
        // Places the cursor after the starting text so that key presses visibly extend it.
        et_price.setSelection(PriceNum.length());
        et_price.setHint(TYPE  == 4 ? "请输入账号目前胜点" : "请输入账号目前分数");
        // TYPE 1 and 2 pick their own titles, and 4 picks the win-points title and hint. Any other
        // value falls back to the general score texts.
        tv_head.setText(TYPE  == 1 ? "账号目前战力分数" : (TYPE == 2 ? "账号目前巅峰赛分数" : (TYPE  == 4 ? "账号目前胜点"  : "账号目前分数")));


        et_price.setOnFocusChangeListener((view, b) -> {
            if (b){
                etCheckType = 0;
            }
        });


        disableShowInput(et_price);
        return  inject;
    }

    @Override
    public void onNumberKey(int i, String s) {
        if (i == -12) {
            //删除
            NumberKeyDelNum();
        }else if(i == -100){
            //完成
            comit();
        }else {
            //添加
            NumberKeyAddNum(s);
        }
    }


    @Event(R.id.rl_pop)
    private void MyOnclick(View view){
        // Only rl_pop is bound here. Closing this way drops the entered value without calling the
        // listener.
        if (view.getId() == R.id.rl_pop) {
            dismissAllowingStateLoss();
        }
    }

    private void  comit(){
        String s = et_price.getText().toString();
        if (s.isEmpty()){
            ToastUtils.showShortCENTER("分数不能为空哦");
            return;
        }
        // Keypad entry is capped at 8 characters, so typed values stay at or below 99999999. With
        // MIN 1000 and MAX 3000, an entry of 999 is rejected as too low, 3001 as too high, and
        // 2000 is passed on.
        long price = Long.parseLong(s);

        if (price < MIN){
            ToastUtils.showShortCENTER("分数不能低于"+MIN+"哦");
        }else if (price > MAX){
            ToastUtils.showShortCENTER("分数不能高于"+MAX+"哦");
        }else {
            if (mKeyboardOnClick != null){
                mKeyboardOnClick.onClick(et_price.getText().toString());
                dismissAllowingStateLoss();
            }
        }

    }

    private void NumberKeyAddNum(String s) {
        if (etCheckType==0){
            //防止输入多个0
            if (PriceNum.equals("0") && s.equals("0")) {
                return;
            }

            // Digits after the eighth character are ignored.
            if (PriceNum.length() == 8){
                return;
            }

            // A lone "0" is replaced, not extended: "0" then "5" gives "5", while "12" then "3"
            // gives "123".
            if (!PriceNum.equals("0")){
                PriceNum = PriceNum + s;
            }else {
                PriceNum = "";
                PriceNum = PriceNum + s;
            }
            et_price.setText(PriceNum);
            et_price.requestFocus();
            et_price.setSelection(PriceNum.length());
        }

    }

    private void NumberKeyDelNum() {
        if (etCheckType==0){
            if (!TextUtils.isEmpty(PriceNum)){
                PriceNum = PriceNum.substring(0,PriceNum.length()-1);
            }

            // Also turns a null PriceNum into an empty string before it is shown.
            if(TextUtils.isEmpty(PriceNum)){
                PriceNum = "";
            }
            et_price.setText(PriceNum);
            et_price.requestFocus();
            et_price.setSelection(TextUtils.isEmpty(PriceNum) ? 0 : PriceNum.length());
        }

    }

    public  interface  MyKeyboardClickListener<T>{
        public void onClick(T t);
    }


    public void disableShowInput(EditText editText) {
        try {
            Class<EditText> cls = EditText.class;
            // setShowSoftInputOnFocus(false) stops focus from opening the system keyboard. If the
            // lookup or the call fails, the exception is dropped and the system keyboard may
            // appear.
            Method method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.x = 0;
        // An offset of the full screen height pushes the window down to the bottom edge, with full
        // width and the height of its content.
        attributes.y = getResources().getDisplayMetrics().heightPixels;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.dimAmount = 0.6f;
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(attributes);
        // 设置点击外部是否取消，true取消，false不取消
        getDialog().setCanceledOnTouchOutside(true);
    }
}
