/*
 * Runs a bottom dialog that takes an order price, a time limit and, in tag 1 mode, an efficiency
 * deposit and a safety deposit from an in-app number keyboard instead of the system one. Callers
 * chain build(), one of the create overloads and the setters before the view is created, because
 * onCreateView reads those fields to fill and arrange the inputs. Each key press arrives in
 * onNumberKey, which edits the string buffer of whichever field last gained focus (tracked in
 * etCheckType) and rewrites that field's text, adding a "¥" prefix in tag 1 mode. The done key
 * runs comit, which checks for empty fields and price bounds, hands the texts to the registered
 * listeners and dismisses the dialog.
 */
package com.ixdador.platform.activity.release;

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
import com.ixdador.platform.entity.RecommendPrice;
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

@ContentView(R.layout.dialog_keyboard)
public class KeyboardPop extends BaseDialogFragment implements OnNumberKeyboardListener {
    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;
    @ViewInject(R.id.tv_price)
    TextView tvPrice;
    @ViewInject(R.id.et_price)
    EditText et_price;
    @ViewInject(R.id.rl_limit)
    RelativeLayout rl_limit;
    @ViewInject(R.id.et_limit)
    EditText et_limit;
    @ViewInject(R.id.tv_safety)
    TextView tvSafeTy;
    @ViewInject(R.id.et_safety)
    EditText et_safety;
    @ViewInject(R.id.tv_efficiency)
    TextView tvEfficiency;
    @ViewInject(R.id.et_efficiency)
    EditText et_efficiency;
    @ViewInject(R.id.rl_efficiency_money)
    RelativeLayout rlEfficiencyMoney;
    @ViewInject(R.id.rl_safety_money)
    RelativeLayout rlSafetyMoney;
    /**
     * Only the focus listeners in onCreateView change this, so it stays 0 and keys go to the price
     * until another field gains focus.
     */
    private int etCheckType = 0;//0代表Price  1代表Limit  2代表效率保证金  3代表安全保证金
    /**
     * These digit buffers, not the EditText texts, are what the keys edit; each field's display is
     * rebuilt from its buffer after every key, and in tag 1 mode the buffers hold the number
     * without "¥".
     */
    private String PriceNum = "";
    private String LimitNum = "";
    private String safeNum = "";
    private String efficienNum = "";
    /**
     * comit compares the price against this, and onCreateView replaces it with the recommended
     * minimum unless the mode is PRICE_MERCHANT.
     */
    private int MIN_NUM = 0;//订单最低价格
    /**
     * The value -1 means there is no upper bound; any other value is enforced in comit.
     */
    private int MAX_NUM = -1;//订单最高价格
    /**
     * Outside merchant mode, the minimum price is enforced only when this is 1.
     */
    private int ChannelType = 1;
    private boolean isTimeOrd = false;//是否是时效订单
    /**
     * Value 1 shows the two deposit rows, prefixes amounts with "¥" and makes getMinOrderPrice
     * return 0.
     */
    private int tag = 0;//为1的时候 改变控件val
    /**
     * PRICE_MODULE_MULIT sets hints from the recommended minimum, while PRICE_MERCHANT keeps the
     * caller's minimum and enforces it for every channel.
     */
    private final int PRICE_MODULE_SING = 1;
    private final int PRICE_MODULE_MULIT = 2;
    private final int PRICE_MERCHANT = 3;
    private int PRICE_MODULE_TYPE = PRICE_MODULE_SING;
    /**
     * When false, the limit row is hidden and comit accepts an empty limit.
     */
    private boolean showLimit = true;

    public KeyboardPop() {
        // Drops the dialog title; the window's size and position are set later in
        // onActivityCreated.
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static KeyboardPop build() {
        return new KeyboardPop();
    }

    /**
     * Sets up the recommended-price flow, where the RecommendPrice later supplies MIN_NUM unless
     * PRICE_MODULE_TYPE is PRICE_MERCHANT; every create returns this so the setters can follow in
     * a chain.
     */
    public KeyboardPop create(String PriceNum, String LimitNum, RecommendPrice recommendPrice, int ChannelType, boolean isTimeOrd, int PRICE_MODULE_TYPE) {
        this.isTimeOrd = isTimeOrd;
        this.PriceNum = PriceNum;
        this.LimitNum = LimitNum;
        this.mRecommendPrice = recommendPrice;
        this.ChannelType = ChannelType;
        this.PRICE_MODULE_TYPE = PRICE_MODULE_TYPE;
        return this;
    }

    /**
     * When a RecommendPrice is set and the mode is not PRICE_MERCHANT, onCreateView overwrites
     * this value with the recommended minimum.
     */
    public KeyboardPop setMerchantMinPrice(int MIN_NUM) {//设置商家最低限价
        this.MIN_NUM = MIN_NUM;
        return this;
    }

    /**
     * The argument goes to MAX_NUM, and comit rejects any price above it.
     */
    public KeyboardPop setMerchantMaxPrice(int MIN_NUM) {//设置商家最高限价
        this.MAX_NUM = MIN_NUM;
        return this;
    }

    public KeyboardPop showLimit(boolean isShow) {
        this.showLimit = isShow;
        return this;
    }

    /**
     * Sets MIN_NUM directly and leaves the channel and mode untouched, so with the defaults
     * (ChannelType 1, single mode) comit enforces this minimum.
     */
    public KeyboardPop create(String PriceNum, String LimitNum, int MIN_NUM, boolean isTimeOrd) {
        this.isTimeOrd = isTimeOrd;
        this.PriceNum = PriceNum;
        this.LimitNum = LimitNum;
        this.MIN_NUM = MIN_NUM;
        return this;
    }

    /**
     * Fills all four buffers and the tag but leaves isTimeOrd and the minimum alone; with tag 1,
     * getMinOrderPrice yields 0.
     */
    public KeyboardPop create(String PriceNum, String LimitNum, String safeNum, String efficienNum, int ChannelType, int tag) {
        this.PriceNum = PriceNum;
        this.LimitNum = LimitNum;
        this.safeNum = safeNum;
        this.efficienNum = efficienNum;
        this.ChannelType = ChannelType;
        this.tag = tag;
        return this;
    }

    /**
     * Raw type; it receives the price and limit texts exactly as shown, including any "¥".
     */
    private MyKeyboardClickListener mKeyboardOnClick;

    /**
     * Returns this for chaining, unlike the other overload.
     */
    public KeyboardPop setKeyboardOnClick(MyKeyboardClickListener<String> onClickListener) {
        this.mKeyboardOnClick = onClickListener;
        return this;
    }

    /**
     * Called only in tag 1 mode, with the "¥" removed from the price and from both deposits.
     */
    private MyKeyboardClickListener2 mKeyboardOnClick2;

    public void setKeyboardOnClick(MyKeyboardClickListener2 onClickListener) {
        this.mKeyboardOnClick2 = onClickListener;
    }

    private RecommendPrice mRecommendPrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must run before the lines below, since it is what fills every @ViewInject
        // field they use.
        View view = x.view().inject(this, inflater, container);
        keyboardView.setOnNumberKeyboardListener(this);
        et_price.setText(PriceNum);
        et_limit.setText(LimitNum);
        // This is the same condition that lets comit accept an empty limit.
        if (isTimeOrd || !showLimit) {
            rl_limit.setVisibility(View.GONE);
        }
        if (tag == 1) {
            et_safety.setText(safeNum);
            et_efficiency.setText(efficienNum);
        }
        // In tag 1 mode no field is focused here, but etCheckType starts at 0, so keys still go to
        // the price.
        if (tag != 1) et_price.requestFocus();
        // Puts the cursor at the end of the prefill; in tag 1 mode the buffer still holds its "¥"
        // at this point, so the symbol is counted.
        et_price.setSelection(PriceNum.length());
        // With tag 1 the prefill is the shown text, such as "¥30"; keys add digits to the number
        // without its "¥", which the display puts back.
        if (tag == 1) {
            PriceNum = PriceNum.replace("¥", "");
            safeNum = safeNum.replace("¥", "");
            efficienNum = efficienNum.replace("¥", "");
        }
        // These listeners route later key presses: a field that gains focus becomes the target,
        // and losing focus changes nothing.
        et_limit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    etCheckType = 1;
                }
            }
        });
        et_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    etCheckType = 0;
                }
            }
        });
        et_efficiency.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) etCheckType = 2;
            }
        });
        et_safety.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) etCheckType = 3;
            }
        });
        // Example: a recommended minimum of "15" makes MIN_NUM 15, replacing any value given
        // through create or setMerchantMinPrice.
        if (mRecommendPrice != null && PRICE_MODULE_TYPE != PRICE_MERCHANT) {
            this.MIN_NUM = getMinOrderPrice();
        }
        // Stops the system keyboard from opening when these fields take focus, so only the
        // dialog's keyboard types into them.
        disableShowInput(et_limit);
        disableShowInput(et_price);
        if (tag == 1) {
            et_price.setHint("¥0.00");
            et_limit.setHint("0.00");
            et_limit.setHintTextColor(getResources().getColor(R.color.text_color_new_gay));
            et_price.setHintTextColor(getResources().getColor(R.color.text_color_new_gay));
            et_efficiency.setHintTextColor(getResources().getColor(R.color.text_color_new_gay));
            et_safety.setHintTextColor(getResources().getColor(R.color.text_color_new_gay));
            et_efficiency.setHint("¥0.00");
            et_safety.setHint("¥0.00");
            rlSafetyMoney.setVisibility(View.VISIBLE);
            rlEfficiencyMoney.setVisibility(View.VISIBLE);
            disableShowInput(et_efficiency);
            disableShowInput(et_safety);
        }
        // This runs after the tag 1 hints, so in multi mode these hints win for price and limit.
        if (mRecommendPrice != null && PRICE_MODULE_TYPE == PRICE_MODULE_MULIT) {
            et_price.setHint("价格不能低于" + mRecommendPrice.getMinPrice() + "元哦");
            et_limit.setHint("时限不能低于2小时哦");
        }
        return view;
    }

    /**
     * Returns 0 in tag 1 mode, when there is no RecommendPrice, or when the minimum text is empty;
     * otherwise it parses the text as a whole number.
     */
    private int getMinOrderPrice() {
        if (tag == 1) return 0;
        if (mRecommendPrice == null) return 0;
        int minPrice = 0;
        String strMinPrice = mRecommendPrice.getMinPrice();
        if (!TextUtils.isEmpty(strMinPrice)) minPrice = Integer.parseInt(strMinPrice);
        return minPrice;
    }

    @Override
    public void onNumberKey(int code, String keyText) {
        if (code == -12) {//删除
            NumberKeyDelNum();
        } else if (code == -100) {//完成
            comit();
        } else {
            NumberKeyAddNum(keyText);
        }
    }

    /**
     * Bound by xUtils; a tap on the rl_pop view closes the dialog without submitting.
     */
    @Event(R.id.rl_pop)
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.rl_pop:
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * 提交数据
     */
    private void comit() {
        // Reads the shown texts rather than the buffers, so in tag 1 mode these carry the "¥".
        String priceTemp = et_price.getText().toString();
        String limitTemp = et_limit.getText().toString();
        String safetyTemp;
        String efficiencyTemp;
        if (priceTemp.isEmpty()) {
            ToastUtils.showShortCENTER("订单价格不能为空");
            return;
        }
        // An empty limit passes when the row is hidden, either for a time order or through
        // showLimit(false).
        if (limitTemp.isEmpty() && !isTimeOrd && showLimit) {
            ToastUtils.showShortCENTER("订单时限不能为空");
            return;
        }

        if (tag == 1) {
            efficiencyTemp = et_efficiency.getText().toString();
            safetyTemp = et_safety.getText().toString();
            if (efficiencyTemp.isEmpty()) {
                ToastUtils.showShortCENTER("效率保证金不能为空");
                return;
            }
            if (safetyTemp.isEmpty()) {
                ToastUtils.showShortCENTER("安全保证金不能为空");
                return;
            }
            // Rejects a value of only zeros after the "¥", such as "¥0" or "¥00".
            if (safetyTemp.length() > 1) {
                if (safetyTemp.substring(1).matches("0+")) {
                    ToastUtils.showShortCENTER("安全保证金最低为1元");
                    return;
                }
            }
        }
        // Only plain numbers are checked against the minimum; a tag 1 price starts with "¥" and
        // skips this check. Example: MIN_NUM 10, ChannelType 1 and price "8" show the minimum
        // toast, and the dialog stays open.
        if (!priceTemp.contains("¥")) {
            long value = Long.parseLong(priceTemp);
            // Merchant mode enforces the minimum for any channel; the other modes enforce it only
            // for channel 1.
            if (PRICE_MODULE_TYPE == PRICE_MERCHANT) {
                if (value < MIN_NUM) {
                    LogUtil.e("价格:" + MIN_NUM + "," + value);
                    ToastUtils.showShortCENTER("订单发布价格不能低于" + MIN_NUM + "元哦");
                    return;
                }
            } else {
                if (value < MIN_NUM && ChannelType == 1) {
                    LogUtil.e("价格:" + MIN_NUM + "," + value);
                    ToastUtils.showShortCENTER("价格不能低于" + MIN_NUM + "元哦");
                    return;
                }
            }
        }
        // Example: MAX_NUM 500 and price "600" show the cap toast, and the dialog stays open.
        if (MAX_NUM != -1) {
            if (Long.parseLong(priceTemp) > MAX_NUM) {
                ToastUtils.showShort("价格不能高于" + MAX_NUM + "元哦");
                return;
            }
        }
        // Both listeners can fire on one submit: this one first, with the shown texts, then
        // listener2 in tag 1 mode.
        if (mKeyboardOnClick != null) {
            String price = et_price.getText().toString();
            String limit = et_limit.getText().toString();
            mKeyboardOnClick.onClick(price, limit);
        }
        if (tag == 1) {
            String strTempPrice = et_price.getText().toString().trim();
            String strTempSafety = et_safety.getText().toString().trim();
            String strTempEfficiency = et_efficiency.getText().toString().trim();
            // Drops the first character, which is the "¥" added by the display; for example, "¥30"
            // becomes "30". The limit is passed as shown, since it has no prefix.
            strTempPrice = strTempPrice.substring(1, strTempPrice.length());
            strTempSafety = strTempSafety.substring(1, strTempSafety.length());
            strTempEfficiency = strTempEfficiency.substring(1, strTempEfficiency.length());
            if (mKeyboardOnClick2 != null) {
                mKeyboardOnClick2.onClick2(strTempPrice, et_limit.getText().toString(), strTempSafety, strTempEfficiency);
            }
        }
        // The dialog closes only after every check has passed; each failure above returns early
        // and leaves it open for correction.
        dismissAllowingStateLoss();
    }

    /**
     * 添加数字
     */
    private void NumberKeyAddNum(String data) {
        // Price and limit follow the same rules. Example: a buffer of "0" ignores another "0", a
        // following "5" replaces it to give "5", and once the buffer reaches 8 characters further
        // keys are dropped.
        if (etCheckType == 0) {
            if (PriceNum.equals("0") && data.equals("0")) return;
            if (PriceNum.length() == 8) return;
            if (PriceNum.equals("0")) PriceNum = "";
            PriceNum += data;
            et_price.requestFocus();
            // The cursor goes after the "¥" and the digits, one past the buffer length.
            if (tag == 1) {
                et_price.setText("¥" + PriceNum);
                et_price.setSelection(PriceNum.length() + 1);
            } else {
                et_price.setText(PriceNum);
                et_price.setSelection(PriceNum.length());
            }
        } else if (etCheckType == 1) {
            if (LimitNum.equals("0") && data.equals("0")) return;
            if (LimitNum.length() == 8) return;
            if (LimitNum.equals("0")) LimitNum = "";
            LimitNum += data;
            et_limit.setText(LimitNum);
            et_limit.requestFocus();
            et_limit.setSelection(LimitNum.length());
        } else if (etCheckType == 2) {
            // The deposits append without the zero and length rules used for price and limit; a
            // safety value made only of zeros is rejected later in comit.
            efficienNum += data;
            et_efficiency.setText("¥" + efficienNum);
            et_efficiency.requestFocus();
            et_efficiency.setSelection(efficienNum.length() + 1);
        } else if (etCheckType == 3) {
            safeNum += data;
            et_safety.setText("¥" + safeNum);
            et_safety.requestFocus();
            et_safety.setSelection(safeNum.length() + 1);
        }
    }

    /**
     * 删除键
     */
    private void NumberKeyDelNum() {
        // Trims the last character of the focused buffer and redraws the field; TextUtils.isEmpty
        // treats null as empty, so a null buffer becomes "" without a substring call.
        if (etCheckType == 0) {
            if (!TextUtils.isEmpty(PriceNum)) {
                PriceNum = PriceNum.substring(0, PriceNum.length() - 1);
            }
            LogUtil.e("生成订单:" + PriceNum);
            if (TextUtils.isEmpty(PriceNum)) PriceNum = "";

            if (tag == 1) {
                // A buffer left as a lone "¥" is cleared, so the field ends up empty rather than
                // showing a bare symbol.
                if (PriceNum.equals("")) {
                    et_price.setText(PriceNum);
                } else if (PriceNum.equals("¥")) {
                    PriceNum = "";
                    et_price.setText(PriceNum);
                } else {
                    et_price.setText("¥" + PriceNum);
                }
                // The cursor goes to 0 when the buffer is empty, otherwise after the symbol and
                // the digits.
                et_price.setSelection(TextUtils.isEmpty(PriceNum) ? 0 : PriceNum.length() + 1);
            } else {
                et_price.setText(PriceNum);
                et_price.setSelection(TextUtils.isEmpty(PriceNum) ? 0 : PriceNum.length());
            }
            et_price.requestFocus();
        } else if (etCheckType == 1) {
            if (!TextUtils.isEmpty(LimitNum)) {
                LimitNum = LimitNum.substring(0, LimitNum.length() - 1);
            }
            if (TextUtils.isEmpty(LimitNum)) LimitNum = "";
            et_limit.setText(LimitNum);
            et_limit.requestFocus();
            et_limit.setSelection(TextUtils.isEmpty(LimitNum) ? 0 : LimitNum.length());
        } else if (etCheckType == 2) {
            if (!TextUtils.isEmpty(efficienNum)) {
                efficienNum = efficienNum.substring(0, efficienNum.length() - 1);
            }
            if (TextUtils.isEmpty(efficienNum)) efficienNum = "";

            if (efficienNum.equals("")) {
                et_efficiency.setText(efficienNum);
            } else if (efficienNum.equals("¥")) {
                efficienNum = "";
                et_efficiency.setText(efficienNum);
            } else {
                et_efficiency.setText("¥" + efficienNum);
            }
            et_efficiency.requestFocus();
            // Same cursor rule as the price: one past the buffer length, to account for the "¥".
            et_efficiency.setSelection(TextUtils.isEmpty(efficienNum) ? 0 : efficienNum.length() + 1);
        } else if (etCheckType == 3) {
            if (!TextUtils.isEmpty(safeNum)) {
                safeNum = safeNum.substring(0, safeNum.length() - 1);
            }
            if (TextUtils.isEmpty(safeNum)) safeNum = "";
            if (safeNum.equals("")) {
                et_safety.setText(safeNum);
            } else if (safeNum.equals("¥")) {
                safeNum = "";
                et_safety.setText(safeNum);
            } else {
                et_safety.setText("¥" + safeNum);
            }
            et_safety.requestFocus();
            et_safety.setSelection(TextUtils.isEmpty(safeNum) ? 0 : safeNum.length() + 1);
        }
    }

    /**
     * 禁止soft弹窗
     */
    public void disableShowInput(EditText editText) {
        // Calls setShowSoftInputOnFocus(false), which stops focus from opening the system
        // keyboard; the method is looked up by reflection, and any exception is swallowed, leaving
        // the field's default behaviour.
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (Exception e) {
        }
    }

    /**
     * Generic over the value type, but comit always passes Strings.
     */
    public interface MyKeyboardClickListener<T> {
        void onClick(T priceNum, T limitNum);
    }

    public interface MyKeyboardClickListener2<T> {
        void onClick2(T priceNum, T limitNum, T safeNum, T efficiencyNum);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the window full width with wrapped height, sets y to the screen height, dims what
        // is behind it by 0.6 and lets an outside touch cancel it; onWindowAttributesChanged
        // applies the changed params.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.x = 0;
        params.y = getResources().getDisplayMetrics().heightPixels;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);
    }
}
