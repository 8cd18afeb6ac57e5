/*
 * Collects an amount with a custom number keyboard, checks it against a cap and passes the text to
 * a listener. mtype picks the cap: 0 uses the order price, and any other value uses the sum of the
 * two deposits. mtype and IsPublish together pick the income or expense labels. create sets fields
 * directly instead of arguments, so it must be called on the same instance before the view is
 * built. Key presses edit Price1 and copy it into et_price1. The system keyboard is switched off
 * for that field.
 */
package com.ixdador.platform.activity.order.neworderdetail.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.MyNumberKeyboardView;
import com.xnumberkeyboard.android.OnNumberKeyboardListener;

import java.lang.reflect.Method;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_pay_for_price)
public class PayForPricePop extends BaseDialogFragment implements OnNumberKeyboardListener {
    private MyKeyboardClickListener mKeyboardOnClick;
    @ViewInject(R.id.et_price1)
    EditText et_price1;
    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;
    @ViewInject(R.id.tv_head2)
    TextView tv_head2;
    @ViewInject(R.id.tv_head1)
    TextView tv_head1;
    @ViewInject(R.id.txt_hint)
    TextView txt_hint;
    @ViewInject(R.id.txt_zerohint)
    TextView txt_zerohint;
    @ViewInject(R.id.tv_top)
    TextView tv_top;
    private OrderDeatilsBean orderDeatilsBean;
    /**
     * 0 sends key presses to Price1 and et_price1; any other value sends them to Price2. The focus
     * listener resets it to 0.
     */
    private int etCheckType = 0;

    /**
     * Price1 mirrors the text in et_price1; keyboard edits change Price1 and then write it to the
     * field.
     */
    private String Price1 = "", Price2 = "";
    private int IsPublish = 1, mtype = 0;

    /**
     * Caps read by comit, computed in setHint from orderDeatilsBean.
     */
    int maxprice1, maxprice2, TicketAmount;


    public PayForPricePop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    private boolean isqsorder = false;
    private String hint = "";

    public PayForPricePop create(int mtype, boolean isqsorder, String hint, String price, String price2, OrderDeatilsBean orderDeatilsBean, int IsPublish) {
        this.mtype = mtype;
        // A price of "0" falls back to price2; for example ("0", "50") starts the field at "50".
        // price must be non-null.
        this.Price1 = price.equals("0") ? price2 : price;
        this.orderDeatilsBean = orderDeatilsBean;
        this.IsPublish = IsPublish;
        this.isqsorder = isqsorder;
        this.hint = hint;
        return this;
    }

    public void setKeyboardOnClick(MyKeyboardClickListener mKeyboardOnClick) {
        this.mKeyboardOnClick = mKeyboardOnClick;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (orderDeatilsBean == null) {
            // A copy rebuilt by the system without create has no order or listener, so it closes.
            dismissAllowingStateLoss();
            return null;
        }
        View view = x.view().inject(this, inflater, container);
        keyboardView.setOnNumberKeyboardListener(this);
        tv_top.setVisibility(View.VISIBLE);
        // The zero hint is shown only when IsPublish is 0, mtype is 1 and NoEnsure is "1";
        // orderDeatilsBean must already be set through create.
        txt_zerohint.setVisibility(IsPublish == 0 && mtype == 1 && orderDeatilsBean.getNoEnsure().equals("1") ? View.VISIBLE : View.GONE);
        // Also fills maxprice1 and maxprice2, which comit needs.
        setHint();
        txt_hint.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        txt_hint.setText(hint);
        et_price1.setText(Price1);
        et_price1.requestFocus();
        et_price1.setSelection(!TextUtils.isEmpty(Price1) ? Price1.length() : 0);
        et_price1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etCheckType = 0;
                }
            }
        });
        // Stops the system keyboard from opening, so digits only come from keyboardView.
        disableShowInput(et_price1);
        et_price1.addTextChangedListener(mTextWatcher);
        return view;
    }

    /**
     * Label table: IsPublish 0 shows income for mtype 0 and expense otherwise; any other IsPublish
     * reverses this. A refund note is added only for (0,0) and (1,1).
     */
    private void setHint() {
        String typestr = "支出";
        if (IsPublish == 0) {
            typestr = mtype == 0 ? "收入" : "支出";
        } else {
            typestr = mtype == 0 ? "支出" : "收入";
        }
        String endstr = "";
        if (IsPublish == 0 && mtype == 0) {
            endstr = "，保证金全部退回";
        } else if (IsPublish == 1 && mtype == 1) {
            endstr = "，代练费全部退回";
        }
        tv_head2.setText(typestr + "金额");
        tv_top.setText("如对方同意撤销，您将" + typestr + "此金额" + endstr);
        // The ticket amount counts only when a ticket id is set and IsPublish is not 0.
        TicketAmount = (orderDeatilsBean.getTicketID1() == 0 || IsPublish == 0) ? 0 : orderDeatilsBean.getTicketAmount1();
        maxprice1 = orderDeatilsBean.getPrice();
        // Example: Ensure1 30 and Ensure2 20 give a cap of 50 when mtype is not 0.
        maxprice2 = orderDeatilsBean.getEnsure1() + orderDeatilsBean.getEnsure2();
        if (isqsorder) {
            if (IsPublish != 0) {
            }
        }
        tv_head1.setText(typestr + "金额");
        et_price1.setHint("请输入金额，最多" + (mtype == 0 ? maxprice1 : maxprice2) + "元");
    }

    @Override
    public void onNumberKey(int i, String s) {
        if (i == -12) {//del
            NumberKeyDelNum();
        } else if (i == -100) {//done
            comit();
        } else if (i == -102) {
            NumberKeyAddNum("0");
        } else if (i == -101) {
            NumberKeyAddNum("0");
        } else {
            NumberKeyAddNum(s);
        }
    }

    /**
     * Bound by a raw resource id value; a click closes the dialog without calling the listener.
     */
    @Event(2131366316)
    private void MyOnclick(View view) {
        dismissAllowingStateLoss();
    }


    private void comit() {
        String text = et_price1.getText().toString();

        // An empty field shows a toast and keeps the dialog open.
        if (text.isEmpty()) {
            ToastUtils.showShortCENTER("代练费不能为空");
            return;
        }
        // The keyboard only appends digits and stops at 8 of them, so input built through it fits
        // in a long.
        long select = Long.parseLong(text);
        if (mtype == 0) {
            // Example: with a price cap of 100, input "150" is refused with a toast and the dialog
            // stays open.
            if (select > maxprice1) {
                ToastUtils.showShortCENTER("输入代练费金额不能超过订单价格" + maxprice1 + "元哦");
                return;
            }
        } else {
            if (select > maxprice2) {
                ToastUtils.showShortCENTER("输入的金额不能超过保证金" + (maxprice2) + "元哦");
                return;
            }

        }
        if (mKeyboardOnClick != null)
            mKeyboardOnClick.onClick(et_price1.getText().toString());
        dismissAllowingStateLoss();
    }


    private void NumberKeyAddNum(String s) {
        if (etCheckType == 0) {
            // Blocks leading zeros: "0" plus "0" is ignored, and "0" plus "5" becomes "5".
            if (Price1.equals("0") && s.equals("0")) return;
            // Entry stops at 8 characters; for example "1234" plus "5" gives "12345", but a ninth
            // digit is dropped.
            if (Price1.length() == 8) return;
            if (Price1.equals("0")) Price1 = "";
            Price1 = Price1 + s;
            et_price1.setText(Price1);
            et_price1.setSelection(Price1.length());
        } else {
            if (Price2.equals("0") && s.equals("0")) return;
            if (Price2.length() == 8) return;
            if (Price2.equals("0")) Price2 = "";
            Price2 += s;
        }
    }

    private void NumberKeyDelNum() {
        if (etCheckType == 0) {
            if (!TextUtils.isEmpty(Price1))
                Price1 = Price1.substring(0, Price1.length() - 1);
            if (TextUtils.isEmpty(Price1)) Price1 = "";
            et_price1.setText(Price1);
            et_price1.requestFocus();
            // Focus and cursor are restored to the end after the text is replaced.
            et_price1.setSelection(!TextUtils.isEmpty(Price1) ? Price1.length() : 0);
        } else {
            if (!TextUtils.isEmpty(Price2))
                Price2 = Price2.substring(0, Price2.length() - 1);
            if (TextUtils.isEmpty(Price2)) Price2 = "";
        }
    }

    /**
     * Attached to et_price1, but every callback is empty.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void disableShowInput(EditText editText) {
        Class<EditText> editTextClass = EditText.class;
        try {
            // Calls setShowSoftInputOnFocus(false) through reflection; any failure is swallowed
            // and the field keeps working with the system keyboard.
            Method method1 = editTextClass.getMethod("setShowSoftInputOnFocus", new Class[]{boolean.class});
            method1.setAccessible(true);
            method1.invoke(editText, new Object[]{Boolean.valueOf(false)});
        } catch (Exception e) {

        }

    }

    /**
     * Generic listener; comit always passes a String.
     */
    public interface MyKeyboardClickListener<T> {
        void onClick(T t);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.x = 0;
        params.y = getResources().getDisplayMetrics().heightPixels;
        //设置设置窗口大小
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置背景昏暗度
        params.dimAmount = 0.6f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        // Unlike the other dialogs, a touch outside does not close this one, so only submit or the
        // close view end it.
        getDialog().setCanceledOnTouchOutside(false);
    }
}
