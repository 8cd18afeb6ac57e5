/*
 * Shows a full-screen, lightly dimmed dialog with a title, a content text and confirm and cancel
 * buttons, all filled from one CommonParams object. The nested Builder gathers settings into that
 * object and creates each section's params on first use. Its create() hands the object to the one
 * CommonDialog it keeps. When the fragment builds its view, xUtils inflates the layout and binds
 * the fields and the click handler, onCreateView copies texts into the views, and setLayout
 * adjusts them by layout type. onActivityCreated then sizes the window and blocks the back key,
 * and taps on the views bound in hintOnlick dismiss the dialog, except on ll_content.
 */
package com.ixdador.platform.view.customdialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;
import com.ixdador.platform.view.customdialog.callback.ConfigButton;
import com.ixdador.platform.view.customdialog.callback.ConfigDialog;
import com.ixdador.platform.view.customdialog.callback.ConfigInput;
import com.ixdador.platform.view.customdialog.callback.ConfigSubTitle;
import com.ixdador.platform.view.customdialog.callback.ConfigText;
import com.ixdador.platform.view.customdialog.callback.ConfigTitle;
import com.ixdador.platform.view.customdialog.listener.OnCreateInputListener;
import com.ixdador.platform.view.customdialog.listener.OnInputClickListener;
import com.ixdador.platform.view.customdialog.listener.OnInputCounterChangeListener;
import com.ixdador.platform.view.customdialog.params.ButtonParams;
import com.ixdador.platform.view.customdialog.params.CommonParams;
import com.ixdador.platform.view.customdialog.params.InputParams;
import com.ixdador.platform.view.customdialog.params.SubTitleParams;
import com.ixdador.platform.view.customdialog.params.TextParams;
import com.ixdador.platform.view.customdialog.params.TitleParams;
import com.ixdador.platform.view.customdialog.values.CircleColor;
import com.ixdador.platform.wight.ColorFontTextView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * xUtils inflates the layout from this annotation. create(params) must run before the dialog is
 * shown; a dialog rebuilt without params, as after recreation, dismisses itself in onCreateView.
 */
@ContentView(R.layout.dialog_mydialoghit)
public class CommonDialog extends AbsBaseCircleDialog implements TextWatcher {
    /**
     * The Builder keeps the same reference after create(). Builder setters called later still
     * change what this dialog reads, as long as they run before onCreateView.
     */
    private CommonParams mCircleParams;
    @ViewInject(R.id.tv_content)
    ColorFontTextView tv_content;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.tv_cancel)
    TextView tv_cancel;
    @ViewInject(R.id.ll_cancel)
    LinearLayout ll_cancel;
    @ViewInject(R.id.tv_step_hint)
    ColorFontTextView tv_step_hint;
    @ViewInject(R.id.tv_title)
    TextView tv_title;


    /**
     * Public, so it can be assigned directly or through setMyDialogHintOnclickListener; null is
     * allowed.
     */
    public MyDialogHintOnclickListener listener;

    /**
     * Only stores the reference and returns this for chaining; nothing is read until onCreateView
     * builds the view.
     */
    public CommonDialog create(CommonParams params) {
        mCircleParams = params;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the @ContentView layout and binds the @ViewInject fields and the @Event
        // handler, so it must precede every field access below.
        View view = x.view().inject(this, inflater, container);
        if (mCircleParams == null) {
            // The inflated view is still returned, so the fragment has a valid view while the
            // dismissal is pending.
            dismissAllowingStateLoss();
            return view;
        }
        // positiveParams and titleParams must be non-null here. Only the Builder's button and
        // title setters or config methods create them. Without negativeParams the cancel row hides.
        if (mCircleParams.negativeParams == null) {
            ll_cancel.setVisibility(View.GONE);
        } else {
            // The stored int goes straight to setVisibility. No Builder setter here assigns it, so
            // it comes from ButtonParams or a configNegative callback.
            ll_cancel.setVisibility(mCircleParams.negativeParams.visibility);
            tv_cancel.setText(mCircleParams.negativeParams.text);
        }
        tv_confirm.setText(mCircleParams.positiveParams.text);
        tv_title.setText(mCircleParams.titleParams.text);

        // Runs after the common texts are set, so a layout type can still hide or swap views that
        // were filled above.
        setLayout();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            //5.0及以上
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        Window window = getDialog().getWindow();
        // A ColorDrawable built with no color is transparent. It replaces the window's default
        // framed background, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable());

        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT in both directions, together with FLAG_DIM_BEHIND at dimAmount 0.1, makes
        // the window cover the screen under a light dim. onWindowAttributesChanged pushes the
        // edited attributes to the window.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.1f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        // Together with the back-key block below, this means the dialog closes only from its own
        // bound views or from code.
        getDialog().setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Replaces the width with the activity display's width in pixels, for example 1080. It
        // rewrites the height with the value already in the attributes, which is MATCH_PARENT.
        this.getDialog().getWindow().setLayout(dm.widthPixels, this.getDialog().getWindow().getAttributes().height);
        /*禁用返回键*/
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes both the down and up events of the back key, so back
                // never closes the dialog. Returning false lets every other key take its default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    /**
     * 设置布局
     */

    @ViewInject(R.id.ll_type1)
    LinearLayout ll_type1;
    @ViewInject(R.id.ll_type2)
    LinearLayout ll_type2;

    /**
     * LayoutType 1 fills the content text, 5 swaps ll_type1 for ll_type2, and 6 hides the content
     * text. Any other value, including INPUTDIALOG (2), leaves the inflated layout as it is.
     */
    private void setLayout() {
        switch (mCircleParams.LayoutType) {
            case 1:
                // Case 1 needs textParams, which only setText, setTextColor or configText create;
                // without one of them this line throws a NullPointerException.
                tv_content.setGravity(mCircleParams.textParams.gravity);
                String text = mCircleParams.textParams.text;
                String keyWord = mCircleParams.textParams.keyWord;
                // The highlight needs both a nonzero keyColor and a non-empty keyword; a keyColor
                // of 0 means plain text.
                if (mCircleParams.textParams.keyColor != 0 && !TextUtils.isEmpty(keyWord)) {
                    SpannableString spannableString = new SpannableString(text);
                    // The span starts one character after the keyword's start and runs to the end.
                    // For text "abc:123" and keyWord ":", indexOf gives 3, so characters 4 to 7
                    // ("123") take the color. If the keyword is absent, indexOf returns -1, the
                    // span starts at 0, and the whole text is colored.
                    spannableString.setSpan(new ForegroundColorSpan(mCircleParams.textParams.keyColor), text.indexOf(keyWord) + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_content.setText(spannableString);
                } else {
                    tv_content.setText(text);
                }
                break;
            case 5:
                ll_type1.setVisibility(View.GONE);
                ll_type2.setVisibility(View.VISIBLE);
                break;
            case 6:
                tv_content.setVisibility(View.GONE);
                break;

        }


    }

    /**
     * xUtils calls this private method by reflection for clicks on the five listed ids. ll_cancel,
     * ll_type1 and ll_type3 fall to the default branch and dismiss.
     */
    @Event(value = {R.id.ll_cancel, R.id.tv_confirm, R.id.ll_content, R.id.ll_type1, R.id.ll_type3})
    private void hintOnlick(View v) {
        switch (v.getId()) {

            case R.id.tv_confirm:
                if (listener != null) {

                }
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
                // when the click arrives after the host has saved its state.
                dismissAllowingStateLoss();
                break;
            // Registering a handler that only logs makes ll_content clickable, so taps on it are
            // consumed there and do not dismiss.
            case R.id.ll_content:
                LogUtil.e("点到内容了 不处理");
                break;
            default:
                dismissAllowingStateLoss();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The framework re-creates fragments through this public no-argument constructor, so it must
     * stay public and take no arguments.
     */
    public CommonDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);//设置自定义dialog的样式为无标题样式。
    }

    /**
     * Returns this so it can be chained after create().
     */
    public CommonDialog setMyDialogHintOnclickListener(MyDialogHintOnclickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * T is the type of the bean passed to both callbacks; the listener field above uses the
     * interface as a raw type.
     */
    public interface MyDialogHintOnclickListener<T> {
        void dialogCancel(int which, T bean);//取消

        void dialogconfirm(int which, T bean);//确认
    }


    @ViewInject(R.id.et1)
    EditText et1;
    @ViewInject(R.id.et2)
    EditText et2;
    @ViewInject(R.id.et3)
    EditText et3;
    @ViewInject(R.id.et4)
    EditText et4;
    @ViewInject(R.id.tv_send_ems)
    TextView tv_send_ems;
    @ViewInject(R.id.check)
    CheckBox check;
    @ViewInject(R.id.rl_check)
    RelativeLayout rl_check;
    @ViewInject(R.id.tv_xieyi)
    TextView tv_xieyi;
    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @ViewInject(R.id.ll_type4)
    LinearLayout ll_type4;
    @ViewInject(R.id.rl_type1)
    RelativeLayout rl_type1;
    @ViewInject(R.id.rl_type3)
    RelativeLayout rl_type3;
    @ViewInject(R.id.rl_type4)
    RelativeLayout rl_type4;
    @ViewInject(R.id.tv_share_content)
    TextView tv_share_content;
    @ViewInject(R.id.tv_share_title)
    TextView tv_share_title;


    /*Dialog构建类*/
    public static class Builder {
        //实例化自己
        private CommonDialog mCircleDialog = null;
        //设置参数(CommonParams)的内容
        private CommonParams mCircleParams = new CommonParams();


        /**
         * 监听Dialog消失事件
         *
         * @param onDismissListener
         * @return
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.mCircleParams.dismissListener = onDismissListener;
            return this;
        }

        /**
         * 监听Dialog被取消事件（按下back键、主动调用dialog.cancle()都会触发）
         *
         * @param onCancelListener
         * @return
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.mCircleParams.cancelListener = onCancelListener;
            return this;
        }

        /**
         * 监听Dialog显示事件
         *
         * @param onShowListener
         * @return
         */
        public Builder setOnShowListener(DialogInterface.OnShowListener onShowListener) {
            this.mCircleParams.showListener = onShowListener;
            return this;
        }

        /**
         * Runs the callback at once on dialogParams. Unlike the other config methods it creates
         * nothing first, so the callback gets whatever CommonParams holds there.
         */
        public Builder configDialog(ConfigDialog configDialog) {
            configDialog.onConfig(mCircleParams.dialogParams);
            return this;
        }


        /**
         * DialogFragment布局类型
         *
         * @return
         */
        public static final int TEXTDAILOG = 1;
        /**
         * Evaluates to 2. setLayout also acts on 5 and 6, for which no constant is declared here.
         */
        public static final int INPUTDIALOG = TEXTDAILOG + 1;

        /**
         * Choosing 1 (TEXTDAILOG) also requires one of the text setters, because setLayout then
         * reads textParams.
         */
        public Builder setLayoutType(int type) {
            this.mCircleParams.LayoutType = type;
            return this;
        }

        /*=========================================== 通用选项 =============================================*/
        /**
         * dialog中的标题
         *
         * @param title
         */
        public Builder setTitle(String title) {
            // newTitleParams sets the text to "提示" only when it first creates the title params.
            newTitleParams();
            // Passing null replaces the default "提示", and the TextView then shows empty text.
            this.mCircleParams.titleParams.text = title;
            return this;
        }

        /**
         * titleParams is created only once, and its text is set to the default only then.
         */
        private void newTitleParams() {
            if (this.mCircleParams.titleParams == null) {
                this.mCircleParams.titleParams = new TitleParams();
                mCircleParams.titleParams.text = "提示";
            }
        }

        /**
         * dialog中标题上的icon
         *
         * @param drawableRes
         */
        public Builder setTitleIcon(int drawableRes) {
            // Like every title setter, this also creates the titleParams that onCreateView needs,
            // leaving the text at the default.
            newTitleParams();
            this.mCircleParams.titleParams.icon = drawableRes;
            return this;
        }

        /**
         * 标题字体颜色
         *
         * @param color
         */
        public Builder setTitleColor(int color) {
            newTitleParams();
            this.mCircleParams.titleParams.textColor = color;
            return this;
        }

        /**
         * 对标题以后需要操作的方法
         *
         * @param configTitle
         */
        public Builder configTitle(ConfigTitle configTitle) {
            // The callback sees the current title text, or the default if none was set.
            newTitleParams();
            configTitle.onConfig(this.mCircleParams.titleParams);
            return this;
        }

        /**
         * 设置子标题
         *
         * @param subTitle
         */
        public Builder setSubTitle(String subTitle) {
            newSubTitleParams();
            this.mCircleParams.subTitleParams.text = subTitle;
            return this;
        }

        private void newSubTitleParams() {
            // Unlike the title, no default text is assigned on creation.
            if (this.mCircleParams.subTitleParams == null)
                this.mCircleParams.subTitleParams = new SubTitleParams();
        }

        /**
         * 设置子标题颜色
         *
         * @param color
         */
        public Builder setSubTitleColor(int color) {
            newSubTitleParams();
            this.mCircleParams.subTitleParams.textColor = color;
            return this;
        }

        /**
         * 设置对子标题的操作
         *
         * @param configSubTitle
         */
        public Builder configSubTitle(ConfigSubTitle configSubTitle) {
            newSubTitleParams();
            configSubTitle.onConfig(this.mCircleParams.subTitleParams);
            return this;
        }

        /**
         * 设置中间文字
         *
         * @param text
         */
        public Builder setText(String text) {
            newTextParams();
            this.mCircleParams.textParams.text = text;
            return this;
        }

        private void newTextParams() {
            if (this.mCircleParams.textParams == null)
                this.mCircleParams.textParams = new TextParams();
        }

        /**
         * 设置中间文字颜色
         *
         * @param color
         */
        public Builder setTextColor(int color) {
            newTextParams();
            this.mCircleParams.textParams.textColor = color;
            return this;
        }

        /**
         * 设置中间文字外观
         *
         * @param configText
         */
        public Builder configText(ConfigText configText) {
            // The only Builder route to gravity, keyWord and keyColor, which setLayout reads for
            // layout type 1.
            newTextParams();
            configText.onConfig(this.mCircleParams.textParams);
            return this;
        } /*========================================== 输入框选项 ============================================*/

        /**
         * 默认输入框显示的文字
         *
         * @param text
         */
        public Builder setInputText(String text) {
            newInputParams();
            this.mCircleParams.inputParams.text = text;
            return this;
        }

        private void newInputParams() {
            if (this.mCircleParams.inputParams == null)
                this.mCircleParams.inputParams = new InputParams();
        }

        public Builder setInputShowKeyboard(boolean showSoftKeyboard) {
            newInputParams();
            this.mCircleParams.inputParams.showSoftKeyboard = showSoftKeyboard;
            return this;
        }

        /**
         * 默认输入框显示的文字,文字没有颜色选项
         *
         * @param text
         * @param hintText
         * @return
         */
        public Builder setInputText(String text, String hintText) {
            // Sets text and hint in one call; a later setInputHint or setInputText(text)
            // overwrites only its own field.
            newInputParams();
            this.mCircleParams.inputParams.text = text;
            this.mCircleParams.inputParams.hintText = hintText;
            return this;
        }

        /**
         * 输入框的提示文字
         *
         * @param hintText
         */
        public Builder setInputHint(String hintText) {
            newInputParams();
            this.mCircleParams.inputParams.hintText = hintText;
            return this;
        }


        public Builder setInputHeight(int height) {
            newInputParams();
            this.mCircleParams.inputParams.inputHeight = height;
            return this;
        }

        /**
         * 输入框最大字数
         *
         * @param maxLen
         */
        public Builder setInputCounter(int maxLen) {
            newInputParams();
            this.mCircleParams.inputParams.maxLen = maxLen;
            return this;
        }

        /**
         * 输入框计数文字颜色
         *
         * @param color
         */
        public Builder setInputCounterColor(int color) {
            newInputParams();
            this.mCircleParams.inputParams.counterColor = color;
            return this;
        }

        /**
         * 输入框最大字数及计数变化监听
         *
         * @param maxLen
         * @param listener
         */
        public Builder setInputCounter(int maxLen, OnInputCounterChangeListener listener) {
            // Also stores the counter listener. The one-argument overload changes only maxLen and
            // leaves any earlier listener in place.
            newInputParams();
            this.mCircleParams.inputParams.maxLen = maxLen;
            this.mCircleParams.inputCounterChangeListener = listener;
            return this;
        }

        /**
         * 输入框是否允许输入表情
         *
         * @param isEmojiInput
         */
        public Builder setInputEmoji(boolean isEmojiInput) {
            newInputParams();
            this.mCircleParams.inputParams.isEmojiInput = isEmojiInput;
            return this;
        }

        /**
         * 设置输入框操作项
         *
         * @param configInput
         */
        public Builder configInput(ConfigInput configInput) {
            newInputParams();
            configInput.onConfig(this.mCircleParams.inputParams);
            return this;
        }

        /**
         * 弹出输入框后监听键盘和输入框
         *
         * @param createInputListener
         */
        public Builder setOnCreateInputListener(OnCreateInputListener createInputListener) {
            this.mCircleParams.createInputListener = createInputListener;
            return this;
        }

        /*========================================== 按钮选项 ============================================*/
        /**
         * 正面按钮
         *
         * @param text
         * @param clickPositiveListener
         */
        public Builder setPositive(String text, View.OnClickListener clickPositiveListener) {
            newPositiveParams();
            this.mCircleParams.positiveParams.text = text;
            this.mCircleParams.clickPositiveListener = clickPositiveListener;
            return this;
        }


        private void newPositiveParams() {
            if (this.mCircleParams.positiveParams == null)
                this.mCircleParams.positiveParams = new ButtonParams();
            // Forced to VISIBLE on every positive setter, so a hidden state from an earlier
            // configPositive is undone by a later setter. configPositive's own callback runs after
            // this line and can still change it.
            this.mCircleParams.positiveParams.visibility = View.VISIBLE;
        }

        /**
         * 正面按钮
         *
         * @param text
         * @param inputListener
         */
        public Builder setPositiveInput(String text, OnInputClickListener inputListener) {
            // Shares positiveParams with setPositive, so the later call's text wins.
            // clickPositiveListener and inputListener are stored in separate fields and both
            // survive.
            newPositiveParams();
            this.mCircleParams.positiveParams.text = text;
            this.mCircleParams.inputListener = inputListener;
            return this;
        }

        /**
         * 对正面按钮的操作
         *
         * @param configPositive
         */
        public Builder configPositive(ConfigButton configPositive) {
            newPositiveParams();
            configPositive.onConfig(this.mCircleParams.positiveParams);
            return this;
        }

        /**
         * 负面按钮
         *
         * @param text
         * @param clickNegativeListener
         */
        public Builder setNegative(String text, View.OnClickListener clickNegativeListener) {
            newNegativeParams();
            this.mCircleParams.negativeParams.text = text;
            this.mCircleParams.clickNegativeListener = clickNegativeListener;
            return this;
        }

        private void newNegativeParams() {
            if (this.mCircleParams.negativeParams == null) {
                this.mCircleParams.negativeParams = new ButtonParams();
                // The default negative text color is applied only when the params are first
                // created. A configNegative override therefore survives a later setNegative call.
                this.mCircleParams.negativeParams.textColor = CircleColor.FOOTER_BUTTON_TEXT_NEGATIVE;
            }
        }

        /**
         * 对负面按钮的设置
         *
         * @param configNegative
         */
        public Builder configNegative(ConfigButton configNegative) {
            newNegativeParams();
            configNegative.onConfig(this.mCircleParams.negativeParams);
            return this;
        }


        /**
         * One CommonDialog is kept per Builder, so repeated calls return the same fragment holding
         * the same shared params object.
         */
        public CommonDialog create() {
            if (mCircleDialog == null)
                mCircleDialog = new CommonDialog();
            return mCircleDialog.create(mCircleParams);
        }
    }

    /**
     * These three TextWatcher callbacks do nothing, so text changes in any field this watcher is
     * attached to have no effect here.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
