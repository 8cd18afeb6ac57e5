/*
 * A configurable DialogFragment whose create overloads only store fields; onCreateView reads them
 * once to show or hide the title, content, tips, price, coupon row, one or two inputs, countdown
 * and buttons of a single layout. Setters that call refreshContent, plus setCouponPrice and
 * vcRefresh, also update a view that already exists. Button clicks set clicked before dismissing,
 * so onDismiss can tell them apart from any other dismissal, which instead calls the dismiss
 * listener if one is set. The countdown runs on a main-looper Handler and is removed on dismiss.
 */
package com.ixdador.platform.view.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用提示框。
 * layoutType：1 文字提示；2 输入/支付密码；3 余额不足去充值；5 分享口令复制；6 密码错误。
 * dialogType 原样作为 requestCode 回传给监听。按钮文字为 "-1" 时隐藏该按钮，内容为 "-1" 时不显示正文。
 * 确定：有输入框时回传输入内容（金额+密码两个输入框时回传 "金额&~&密码"），否则回传 mData，
 * 未设 mData 时回传确定按钮的文字；取消同理回传 mData 或取消按钮文字。
 * 点“现金券”一行回传 dialogconfirm(dialogType, "coupon")，不关闭。
 */
public class MyDialogHint<T> extends BaseDialogFragment {
    //隐藏按钮（或正文）用的文字
    public static final String HIDE = "-1";
    //金额和密码之间的分隔
    public static final String SEPARATOR = "&~&";

    /**
     * Defaults to the plain text layout; layouts 2 and 3 also allow the price line (see
     * bindPrice).
     */
    private int layoutType = 1;
    /**
     * Passed back unchanged as requestCode, and as a String to onOutSideClick; it stays -1 when no
     * create overload sets it.
     */
    private int dialogType = -1;
    private String title;
    private String content;
    /**
     * Shown on its own line unless the content already contains it; in that case it is coloured
     * inside the content instead.
     */
    private String tips;
    /**
     * Used for the keys, for tips inside the content and for the tips line; an unparseable value
     * falls back to this same red in parseColor.
     */
    private String contentColor = "#E86161";
    /**
     * Each key colours only its first occurrence in the content.
     */
    private List<String> keys = new ArrayList<>();
    //用红色标出的关键字
    private List<String> redKeys = new ArrayList<>();
    private String confirmHint;
    private String cancelColor;
    private String confirmColor;
    private String cancel = "取消";
    private String confirm = "确定";
    //金额，小于 0 不显示
    private double price = -1;
    //输入框：inputType 为 0 时不显示
    private int inputType;
    private String inputHint;
    private String emptyHint;
    private int maxLen;
    //第二个输入框（支付密码），与金额输入一起使用
    private boolean passwordInput;
    private int noDigitalPass;
    //现金券一行：couponCount 可用券张数（-1 已选券或不判断，-2 没有券，0 无可用券），couponAmount 已选券抵扣金额（-1 未选）；
    //两者都小于 0 或 couponVisibility 不为 VISIBLE 时不显示
    private int couponCount = -1;
    private int couponAmount = -1;
    private int couponVisibility = View.GONE;
    private String couponPrice;
    private boolean isKeyBoard;
    private boolean showUnderline;
    private boolean cancelable = true;
    private int mGravity = Gravity.CENTER;
    //倒计时秒数，0 不显示
    private int lockTime;
    /**
     * Optional payload reported in place of button text: by cancel whenever it is set, and by
     * confirm only when there is no input field.
     */
    private T mData;

    private MyDialogHintOnclickListener listener;
    private OnClickListener dismissListener;
    /**
     * Set by a button click just before dismissing, so onDismiss skips the outside-click callback;
     * onDismiss then resets it.
     */
    private boolean clicked;

    /**
     * These view references stay null until onCreateView runs, which is why the refresh helpers
     * check them first.
     */
    private TextView tv_title, tv_content, tv_tips, tv_price, tv_coupon, tv_time, tv_cancel, tv_confirm, tv_confirm_hint;
    private LinearLayout ll_coupon;
    private EditText et_input, et_input2;
    /**
     * Main-looper handler, so countdown ticks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // A count of zero or less ends the chain without reposting.
            if (lockTime <= 0) {
                return;
            }
            lockTime--;
            showTime();
            // Reposts while seconds remain, so a start of 3 ticks through 2, 1 and 0 and then
            // stops.
            if (lockTime > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The style is set in the constructor, so it applies before the dialog is created.
     */
    public MyDialogHint() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * Returns a raw type, so the payload type is unchecked for callers that start here.
     */
    public static MyDialogHint create() {
        return new MyDialogHint();
    }

    /*====================== 按参数位置创建 ======================*/

    public MyDialogHint<T> create(int layoutType, int dialogType, String content, String cancel, String confirm) {
        // Base of the overload chain: records the layout, request code and content, then both
        // button texts.
        return base(layoutType, dialogType, content).buttons(cancel, confirm);
    }

    public MyDialogHint<T> create(int layoutType, int dialogType, String content, String cancel, String confirm, int gravity) {
        // A gravity of 0 is turned into START; any other value is used as given, and all of this
        // happens before the base overload runs.
        mGravity = gravity == 0 ? Gravity.START : gravity;
        return create(layoutType, dialogType, content, cancel, confirm);
    }

    public MyDialogHint<T> create(int layoutType, int price, int dialogType, String content, String cancel, String confirm) {
        // The int price is widened to double; bindPrice shows it only for layout types 2 and 3.
        this.price = price;
        return create(layoutType, dialogType, content, cancel, confirm);
    }

    public MyDialogHint<T> create(int layoutType, int dialogType, String content, String title, String confirm, String cancel) {
        // The parameter order differs from the base (title, then confirm, then cancel), and the
        // texts are reordered when delegating.
        this.title = title;
        return create(layoutType, dialogType, content, cancel, confirm);
    }

    public MyDialogHint<T> create(int layoutType, String tips, int dialogType, String content, String title, String confirm, String cancel) {
        // Tips go into the field first; the title overload then supplies the title and both
        // buttons.
        this.tips = tips;
        return create(layoutType, dialogType, content, title, confirm, cancel);
    }

    public MyDialogHint<T> create(int layoutType, int dialogType, String content, String contentColor, String key, String cancel, String confirm) {
        this.contentColor = contentColor;
        // The key is added only if it is non-empty and not "-1", and it is coloured with the given
        // contentColor.
        addKey(key);
        return create(layoutType, dialogType, content, cancel, confirm);
    }

    public MyDialogHint<T> create(int layoutType, int price, int dialogType, int lockTime, String content, String tips, String confirm) {
        this.lockTime = lockTime;
        this.tips = tips;
        // Cancel is forced to "-1", so only confirm shows; the lockTime seconds start counting
        // when the view is created.
        return create(layoutType, price, dialogType, content, HIDE, confirm);
    }

    public MyDialogHint<T> create(int layoutType, int dialogType, String content, boolean cancelable) {
        this.cancelable = cancelable;
        // The base call leaves the input fields alone, so for layouts other than 2 any input
        // configured earlier remains.
        create(layoutType, dialogType, content, "取消", "确定");
        // 2 是支付密码框：确定回传输入的支付密码
        return layoutType == 2 ? setShowPayboard(true) : this;
    }

    public MyDialogHint<T> create(int layoutType, String content, boolean cancelable) {
        // Same as above, with request code -1.
        return create(layoutType, -1, content, cancelable);
    }

    public MyDialogHint<T> create(int layoutType, int dialogType, String content, String confirm) {
        // Cancel becomes "-1", which leaves a single confirm button.
        return create(layoutType, dialogType, content, HIDE, confirm);
    }

    /**
     * 输入框：inputHint 为输入框提示，emptyHint 为未输入时的提示
     */
    public MyDialogHint<T> create(int layoutType, int dialogType, String content, String inputHint, String emptyHint, int inputType, boolean cancelable) {
        this.cancelable = cancelable;
        // Input settings are stored before the base call; neither base nor buttons touches them.
        input(inputHint, emptyHint, inputType);
        return create(layoutType, dialogType, content, "取消", "确定");
    }

    public MyDialogHint<T> create(int layoutType, int dialogType, String content, String inputHint, String emptyHint, int inputType, String tipsColor, String tips, boolean cancelable) {
        // tipsColor is stored as contentColor, so it also colours any keys.
        this.contentColor = tipsColor;
        this.tips = tips;
        return create(layoutType, dialogType, content, inputHint, emptyHint, inputType, cancelable);
    }

    /** 唯一的调用方（删除订单）先传确认键、再传取消键的文字：“修改价格”回到 dialogconfirm，“确定删除”回到 dialogCancel */
    public MyDialogHint<T> create(int layoutType, int dialogType, String content, String inputHint, String emptyHint, int maxLen, int inputType, String confirm, String cancel, boolean cancelable) {
        // A maxLen above 0 becomes a LengthFilter in bindInput; 0 or less leaves the length
        // unlimited.
        this.maxLen = maxLen;
        this.cancelable = cancelable;
        input(inputHint, emptyHint, inputType);
        return create(layoutType, dialogType, content, cancel, confirm);
    }

    public MyDialogHint<T> create(int layoutType, int dialogType, String content, String inputHint, String emptyHint, int inputType, boolean isKeyBoard, boolean cancelable, int noDigitalPass) {
        this.isKeyBoard = isKeyBoard;
        this.noDigitalPass = noDigitalPass;
        return create(layoutType, dialogType, content, inputHint, emptyHint, inputType, cancelable);
    }

    /**
     * 支付密码输入
     */
    public MyDialogHint<T> create(int layoutType, int dialogType, String content, int inputType, int noDigitalPass, boolean cancelable) {
        this.noDigitalPass = noDigitalPass;
        // Fixed hint and empty-input toast texts for a payment-password field.
        return create(layoutType, dialogType, content, "请输入支付密码", "支付密码不能为空", inputType, cancelable);
    }

    /**
     * 金额 + 支付密码两个输入框，确定回传 "金额&~&密码"
     */
    public MyDialogHint<T> create(int layoutType, int dialogType, String content, String confirm, String cancel, String inputHint, boolean isNumber, boolean cancelable, int noDigitalPass) {
        this.noDigitalPass = noDigitalPass;
        this.cancelable = cancelable;
        // Turns on the second, password field; inputHint serves as both the first field's hint and
        // its empty-input toast.
        this.passwordInput = true;
        // Numeric mode accepts decimals such as "12.5"; otherwise the field takes plain text.
        input(inputHint, inputHint, isNumber ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_TEXT);
        return create(layoutType, dialogType, content, cancel, confirm);
    }

    /**
     * 支付：显示金额和支付密码输入框
     */
    public MyDialogHint<T> create(int layoutType, String price, int dialogType, String content, String confirm, int couponVisibility, boolean cancelable, int noDigitalPass) {
        // An unparseable price such as "12元" becomes -1, and the price line stays hidden.
        this.price = parsePrice(price);
        this.couponVisibility = couponVisibility;
        // buttons runs last because the password overload resets both buttons to 取消 and 确定.
        return create(layoutType, dialogType, content, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, noDigitalPass, cancelable).buttons("取消", confirm);
    }

    public MyDialogHint<T> create(int layoutType, int price, int dialogType, String content, String contentColor, List<String> keys, int noDigitalPass, boolean cancelable) {
        this.price = price;
        this.contentColor = contentColor;
        // setKeys replaces any earlier keys rather than appending to them.
        setKeys(keys);
        return create(layoutType, dialogType, content, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, noDigitalPass, cancelable);
    }

    /**
     * 支付（可带现金券一行）：couponCount、couponAmount 为 -1 时没有现金券
     */
    public MyDialogHint<T> create(int layoutType, double price, int dialogType, int couponCount, int couponAmount, String content, int couponVisibility, boolean showPrice,
                                  String contentColor, List<String> keys, int noDigitalPass, boolean cancelable) {
        this.couponCount = couponCount;
        this.couponAmount = couponAmount;
        this.couponVisibility = couponVisibility;
        this.contentColor = contentColor;
        setKeys(keys);
        create(layoutType, dialogType, content, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, noDigitalPass, cancelable);
        // Delegation does not touch price; a false showPrice stores -1, which hides the price
        // line.
        this.price = showPrice ? price : -1;
        return this;
    }

    public MyDialogHint<T> create(int layoutType, double price, int dialogType, int couponCount, int couponAmount, String content, int couponVisibility, boolean showPrice,
                                  String contentColor, String key, int noDigitalPass, boolean cancelable) {
        // Wraps a single key; an empty or null key yields an empty list, which clears earlier
        // keys.
        List<String> keys = new ArrayList<>();
        if (!TextUtils.isEmpty(key)) {
            keys.add(key);
        }
        return create(layoutType, price, dialogType, couponCount, couponAmount, content, couponVisibility, showPrice, contentColor, keys, noDigitalPass, cancelable);
    }

    public MyDialogHint<T> create(int layoutType, int price, int dialogType, int couponCount, int couponUsable, int ticketCount, int ticketUsable, String content, String confirm,
                                  int couponVisibility, boolean showPrice, int noDigitalPass, boolean cancelable, boolean isKeyBoard) {
        this.isKeyBoard = isKeyBoard;
        // Negative coupon values fall back to the ticket values, so couponCount -1 with
        // ticketCount 2 shows "2张可用"; the current contentColor and an empty key list are passed
        // on.
        create(layoutType, price, dialogType, couponCount < 0 ? ticketCount : couponCount, couponUsable < 0 ? ticketUsable : couponUsable, content, couponVisibility, showPrice,
                contentColor, new ArrayList<String>(), noDigitalPass, cancelable);
        // Applies the custom confirm text after the delegated chain has set both buttons to 取消 and
        // 确定.
        return buttons("取消", confirm);
    }

    private MyDialogHint<T> base(int layoutType, int dialogType, String content) {
        this.layoutType = layoutType;
        this.dialogType = dialogType;
        this.content = content;
        return this;
    }

    private MyDialogHint<T> buttons(String cancel, String confirm) {
        this.cancel = cancel;
        this.confirm = confirm;
        return this;
    }

    private void input(String inputHint, String emptyHint, int inputType) {
        this.inputHint = inputHint;
        this.emptyHint = emptyHint;
        this.inputType = inputType;
    }

    private void addKey(String key) {
        if (!TextUtils.isEmpty(key) && !HIDE.equals(key)) {
            keys.add(key);
        }
    }

    private static double parsePrice(String price) {
        // Any failure, null included, yields -1, which bindPrice treats as no price.
        try {
            return Double.parseDouble(price);
        } catch (Exception e) {
            return -1;
        }
    }

    /*====================== 链式设置 ======================*/

    public MyDialogHint<T> setTitle(String title) {
        // Read only in onCreateView, so it has no effect on a dialog that is already showing.
        this.title = title;
        return this;
    }

    public MyDialogHint<T> setContent(String content) {
        // Redraws at once if the view exists, including the price line.
        this.content = content;
        refreshContent();
        return this;
    }

    public MyDialogHint<T> setContentColor(String contentColor) {
        // Not redrawn here; it takes effect on the next refreshContent or when the view is
        // created.
        this.contentColor = contentColor;
        return this;
    }

    public MyDialogHint<T> setKeys(List<String> keys) {
        // Replaces the list with a new one, keeping only keys that are non-empty and not "-1".
        this.keys = new ArrayList<>();
        if (keys != null) {
            for (String key : keys) {
                addKey(key);
            }
        }
        return this;
    }

    /**
     * 追加一个用 contentColor 着色的关键字
     */
    public MyDialogHint<T> setKey(String key) {
        addKey(key);
        refreshContent();
        return this;
    }

    /**
     * 关键字颜色，同 setContentColor
     */
    public MyDialogHint<T> setKeyColor(String color) {
        return setContentColor(color);
    }

    /**
     * 追加一个用红色标出的关键字
     */
    public MyDialogHint<T> setRedKey(String key) {
        // Red keys are applied after the normal keys in refreshContent and always use #E86161.
        if (!TextUtils.isEmpty(key) && !HIDE.equals(key)) {
            redKeys.add(key);
        }
        refreshContent();
        return this;
    }

    /**
     * 确定按钮上方的小字提示
     */
    public MyDialogHint<T> setConfirmHint(String confirmHint) {
        this.confirmHint = confirmHint;
        return this;
    }

    public MyDialogHint<T> setCancelColor(String cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public MyDialogHint<T> setConfirmColor(String confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public MyDialogHint<T> setNoDigitalPass(int noDigitalPass) {
        this.noDigitalPass = noDigitalPass;
        return this;
    }

    /**
     * 显示支付密码输入框，确定回传输入的密码
     */
    public MyDialogHint<T> setShowPayboard(boolean show) {
        // Uses the text-password variation, which bindInput swaps for a numeric password when
        // isKeyBoard is set.
        if (show) {
            input("请输入支付密码", "支付密码不能为空", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            // inputType 0 hides both input fields, and confirm then reports mData or the confirm
            // text.
            inputType = 0;
        }
        return this;
    }

    public MyDialogHint<T> setCancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public MyDialogHint<T> setConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public MyDialogHint<T> setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        return this;
    }

    public MyDialogHint<T> setDialogType(int dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    public MyDialogHint<T> setPrice(double price) {
        this.price = price;
        return this;
    }

    public MyDialogHint<T> setIsKeyBoard(boolean isKeyBoard) {
        this.isKeyBoard = isKeyBoard;
        return this;
    }

    public MyDialogHint<T> setShowUnderline(boolean showUnderline) {
        this.showUnderline = showUnderline;
        return this;
    }

    public MyDialogHint<T> setmGravity(int gravity) {
        this.mGravity = gravity;
        return this;
    }

    public MyDialogHint<T> setCancelable2(boolean cancelable) {
        // Named apart from DialogFragment.setCancelable; the stored flag is applied in
        // onCreateView and in onActivityCreated.
        this.cancelable = cancelable;
        return this;
    }

    public MyDialogHint<T> setmData(T data) {
        this.mData = data;
        return this;
    }

    public T getmData() {
        return mData;
    }

    public MyDialogHint<T> setMyDialogHintOnclickListener(MyDialogHintOnclickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 不是点按钮关闭（点外面、返回）时回调 onOutSideClick
     */
    public MyDialogHint<T> setOnDismissListener(OnClickListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * 更新现金券一行的文字
     */
    public void setCouponPrice(String couponPrice) {
        // Kept so that a later view creation uses it; the row is updated at once if the view
        // exists.
        this.couponPrice = couponPrice;
        if (tv_coupon != null) {
            tv_coupon.setText(couponPrice);
        }
    }

    /**
     * 更新内容、金额、着色颜色和着色的关键字
     */
    public void setDialogContent(String content, String price, String color, List<String> keys) {
        // The price is parsed before setContent so that its bindPrice call sees the new value.
        this.price = parsePrice(price);
        this.contentColor = color;
        setKeys(keys);
        setContent(content);
    }

    /**
     * 同 setDialogContent，金额带单位（如 "12元"）
     */
    public void setDialogContent2(String content, String price, String color, List<String> keys) {
        // Strips every "元", so "12元" becomes 12; null stays null and parses to -1.
        setDialogContent(content, price == null ? null : price.replace("元", ""), color, keys);
    }

    /**
     * 已显示时刷新内容、倒计时、提示和确定按钮
     */
    public void vcRefresh(String content, int lockTime, String tips, String confirm) {
        // Fields are updated first because each bind method reads them; startCountDown cancels any
        // running tick and restarts from lockTime.
        this.tips = tips;
        this.confirm = confirm;
        this.lockTime = lockTime;
        setContent(content);
        bindButtons();
        bindTips();
        startCountDown();
    }

    /*====================== 视图 ======================*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_my_hint, container, false);
        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_tips = view.findViewById(R.id.tv_tips);
        tv_price = view.findViewById(R.id.tv_price);
        ll_coupon = view.findViewById(R.id.ll_coupon);
        tv_coupon = view.findViewById(R.id.tv_coupon);
        tv_time = view.findViewById(R.id.tv_time);
        et_input = view.findViewById(R.id.et_input);
        et_input2 = view.findViewById(R.id.et_input2);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm_hint = view.findViewById(R.id.tv_confirm_hint);

        // An empty title falls back by layout: 3 shows 余额不足去充值 and any other layout shows 提示.
        tv_title.setText(!TextUtils.isEmpty(title) ? title : layoutType == 3 ? "余额不足去充值" : "提示");
        tv_content.setGravity(mGravity);
        // Views are filled from the stored fields only after every reference above is assigned,
        // because refreshContent also calls bindPrice.
        refreshContent();
        bindTips();
        bindPrice();
        bindCoupon();
        bindInput();
        bindButtons();
        tv_cancel.setOnClickListener(v -> onCancelClick());
        tv_confirm.setOnClickListener(v -> onConfirmClick());
        // The coupon row reports "coupon" with the request code but leaves the dialog open and
        // clicked unchanged.
        ll_coupon.setOnClickListener(v -> {
            if (listener != null) {
                listener.dialogconfirm(dialogType, "coupon");
            }
        });
        // Back-press cancellation follows the stored flag; outside touches are set in
        // onActivityCreated.
        setCancelable(cancelable);
        // Ticks only when lockTime is above 0; otherwise showTime hides the timer.
        startCountDown();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //基类拦截了返回键；可取消时点外面关闭
        if (getDialog() != null) {
            // Guarded against a null dialog; closing on an outside touch follows the same flag as
            // back press.
            getDialog().setCanceledOnTouchOutside(cancelable);
        }
    }

    private void refreshContent() {
        // Does nothing before onCreateView, which runs it again.
        if (tv_content == null) {
            return;
        }
        // Null or "-1" content becomes empty, which hides the content view below.
        String text = content == null || HIDE.equals(content) ? "" : content;
        SpannableString span = new SpannableString(text);
        // Parsed once for every key and for the tips; a bad colour falls back to #E86161.
        int color = parseColor(contentColor);
        for (String key : keys) {
            // Only the first occurrence is coloured: key "5元" in "付5元，余5元" colours indices 1 to 3
            // only.
            int start = text.indexOf(key);
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The underline applies to normal keys only, not to red keys or tips.
                if (showUnderline) {
                    span.setSpan(new UnderlineSpan(), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        int red = Color.parseColor("#E86161");
        for (String key : redKeys) {
            int start = text.indexOf(key);
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(red), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        //正文里已有的提示语就在正文里用 contentColor 标出，不再单独成行（见 bindTips）
        int tipsAt = TextUtils.isEmpty(tips) ? -1 : text.indexOf(tips);
        if (tipsAt >= 0) {
            span.setSpan(new ForegroundColorSpan(color), tipsAt, tipsAt + tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_content.setText(span);
        tv_content.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // The price is bound again so that setContent and setDialogContent also refresh it.
        bindPrice();
    }

    private void bindTips() {
        if (tv_tips == null) {
            return;
        }
        boolean inContent = !TextUtils.isEmpty(tips) && content != null && content.contains(tips);
        // Empty tips hide the line; the text and colour are still applied while it is hidden.
        tv_tips.setVisibility(TextUtils.isEmpty(tips) || inContent ? View.GONE : View.VISIBLE);
        tv_tips.setText(tips);
        tv_tips.setTextColor(parseColor(contentColor));
    }

    private void bindPrice() {
        if (tv_price == null) {
            return;
        }
        // Needs a price of 0 or more and layout 2 or 3; the -1 from parsePrice or from showPrice
        // hides it.
        boolean show = price >= 0 && (layoutType == 2 || layoutType == 3);
        tv_price.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            tv_price.setText("¥" + formatPrice(price));
        }
    }

    private void bindCoupon() {
        // Shown only when couponVisibility is VISIBLE and at least one coupon value is 0 or more.
        boolean show = couponVisibility == View.VISIBLE && (couponCount >= 0 || couponAmount >= 0);
        ll_coupon.setVisibility(show ? View.VISIBLE : View.GONE);
        // Text from setCouponPrice wins, even while the row is hidden.
        if (couponPrice != null) {
            tv_coupon.setText(couponPrice);
        } else if (show) {
            // Count -1 with amount 8 gives 已减8元, count 3 gives 3张可用, and count 0 gives 无可用现金券.
            tv_coupon.setText(couponCount < 0 ? "已减" + couponAmount + "元" : couponCount > 0 ? couponCount + "张可用" : "无可用现金券");
        }
    }

    private void bindInput() {
        if (inputType == 0) {
            et_input.setVisibility(View.GONE);
            et_input2.setVisibility(View.GONE);
            return;
        }
        et_input.setVisibility(View.VISIBLE);
        //isKeyBoard：密码只用数字键盘输入
        boolean password = (inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
        et_input.setInputType(isKeyBoard && password ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD : inputType);
        et_input.setHint(inputHint);
        // Without a positive maxLen the field keeps its default filters.
        if (maxLen > 0) {
            et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
        }
        et_input2.setVisibility(passwordInput ? View.VISIBLE : View.GONE);
        // The second field gets a fixed hint and a text-password type, whatever isKeyBoard is.
        if (passwordInput) {
            et_input2.setHint("请输入支付密码");
            et_input2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    private void bindButtons() {
        if (tv_cancel == null) {
            return;
        }
        // Null, empty or "-1" text hides the button, while its text is still set.
        tv_cancel.setVisibility(TextUtils.isEmpty(cancel) || HIDE.equals(cancel) ? View.GONE : View.VISIBLE);
        tv_cancel.setText(cancel);
        tv_confirm.setVisibility(TextUtils.isEmpty(confirm) || HIDE.equals(confirm) ? View.GONE : View.VISIBLE);
        tv_confirm.setText(confirm);
        // Colours apply only when given; otherwise the layout's own colours stay.
        if (!TextUtils.isEmpty(cancelColor)) {
            tv_cancel.setTextColor(parseColor(cancelColor));
        }
        if (!TextUtils.isEmpty(confirmColor)) {
            tv_confirm.setTextColor(parseColor(confirmColor));
        }
        tv_confirm_hint.setVisibility(TextUtils.isEmpty(confirmHint) ? View.GONE : View.VISIBLE);
        tv_confirm_hint.setText(confirmHint);
    }

    private void startCountDown() {
        // Removes any pending tick first, so repeated calls such as those from vcRefresh never run
        // two countdowns.
        handler.removeCallbacks(countDown);
        showTime();
        if (lockTime > 0) {
            handler.postDelayed(countDown, 1000);
        }
    }

    private void showTime() {
        if (tv_time == null) {
            return;
        }
        tv_time.setVisibility(lockTime > 0 ? View.VISIBLE : View.GONE);
        // 125 seconds shows as 02:05; minutes are not wrapped into hours.
        tv_time.setText(String.format("%02d:%02d", lockTime / 60, lockTime % 60));
    }

    @SuppressWarnings("unchecked")
    private void onConfirmClick() {
        T data = mData;
        Object result;
        if (inputType != 0) {
            // Trims the first field; blank input shows emptyHint, or inputHint if emptyHint is
            // empty, and keeps the dialog open.
            String text = et_input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(getContext(), TextUtils.isEmpty(emptyHint) ? inputHint : emptyHint, Toast.LENGTH_SHORT).show();
                return;
            }
            if (passwordInput) {
                String pass = et_input2.getText().toString().trim();
                if (TextUtils.isEmpty(pass)) {
                    Toast.makeText(getContext(), "支付密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An amount of "100" with password "abc" gives "100&~&abc".
                text = text + SEPARATOR + pass;
            }
            result = text;
        } else {
            result = data != null ? data : confirm;
        }
        // clicked is set before the listener runs and before dismissing, so onDismiss treats this
        // as a button close.
        clicked = true;
        if (listener != null) {
            listener.dialogconfirm(dialogType, result);
        }
        dismissAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    private void onCancelClick() {
        clicked = true;
        if (listener != null) {
            // Cancel never validates input and reports mData or the cancel text.
            listener.dialogCancel(dialogType, mData != null ? mData : cancel);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the countdown so that no tick touches views after dismissal.
        handler.removeCallbacks(countDown);
        if (!clicked && dismissListener != null) {
            dismissListener.onOutSideClick(String.valueOf(dialogType));
        }
        // Reset so that a later showing of the same instance reports non-button closes again.
        clicked = false;
    }

    private static int parseColor(String color) {
        try {
            // Any failure, null included, falls back to #E86161 instead of throwing.
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.parseColor("#E86161");
        }
    }

    private static String formatPrice(double price) {
        // Whole values drop the decimal part: 12.0 gives "12" and 12.5 gives "12.5".
        if (price == (long) price) {
            return String.valueOf((long) price);
        }
        return String.valueOf(price);
    }

    /**
     * Generic in T, but this class holds the listener as a raw type, so data may be input text,
     * mData or a button text.
     */
    public interface MyDialogHintOnclickListener<T> {
        void dialogconfirm(int requestCode, T data);

        /**
         * The default does nothing, so implementers may handle confirm only.
         */
        default void dialogCancel(int requestCode, T data) {
        }
    }

    /**
     * Receives the request code as a String, for example "-1" when none was set.
     */
    public interface OnClickListener {
        void onOutSideClick(String result);
    }
}
